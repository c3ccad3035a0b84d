/*
 * Shows a login form for an operator name and password, checks the pair against the database on a
 * background thread, and returns the outcome to whichever activity started it. A login click trims
 * both fields and rejects empties with a toast. Otherwise it goes through verifyCredentials to a
 * task on the single-thread executor, and the database answer is handed back to the UI thread.
 * There the activity either saves the name, sets RESULT_OK with both values as extras and
 * finishes, or shows an error toast. Cancel sets RESULT_CANCELED and clears the logged-in operator
 * in GlobalVariables, and the name saved on success is read back in onCreate to prefill the form
 * and choose which field gets focus.
 */
package com.telvoria.prijenosnice.postavke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrijavaKorisnikaActivity extends BaseActivity {

    private TextInputEditText etUsername;
    private TextInputEditText etPassword;
    private Button btnLogin;
    private Button btnCancel;

    /**
     * One worker thread, so credential checks run one at a time in the order they were submitted
     * and never block the UI thread; it is shut down in onDestroy.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Static accessors that read the view fields of the given instance; they return null until
     * that instance's onCreate has run findViewById.
     */
    public static TextInputEditText getUsernameField(PrijavaKorisnikaActivity activity) {
        return activity.etUsername;
    }

    public static TextInputEditText getPasswordField(PrijavaKorisnikaActivity activity) {
        return activity.etPassword;
    }

    /**
     * Entry point used by the login button; it only hands off to verifyUserNovi, so it returns at
     * once and the outcome arrives later through the activity result or a toast.
     */
    public static void verifyCredentials(PrijavaKorisnikaActivity activity, String username, String password) {
        activity.verifyUserNovi(username, password);
    }

    private void verifyUser(String username, String password) {
        if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
            executorService.execute(() -> {
                String verifiedUsername = "";
                String storedPassword = null;
                try {
                    // Step 1: Connect to SQL Server
                    Connection conn = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());

                    // Step 2: Query the database
                    if (conn != null) {
                        String sql = "SELECT Lozinka FROM Operateri WHERE Ime=?";
                        PreparedStatement statement = conn.prepareStatement(sql);
                        statement.setString(1, username);
                        ResultSet resultSet = statement.executeQuery();

                        if (resultSet.next()) {
                            // Step 3: Retrieve the password
                            storedPassword = resultSet.getString("Lozinka");
                        }

                        resultSet.close();
                        statement.close();
                        conn.close();
                    }
                } catch (Exception e) {
                    Log.e("Greška u traženju passworda", e.getMessage());
                    e.printStackTrace();
                }

                verifiedUsername = "";
                if (storedPassword != null && !storedPassword.isEmpty()) {
                    if (password.equals(Util.translate(storedPassword, Util.cDesGreska()))) verifiedUsername = username;
                }

                // Check if verifiedUsername is not null or empty
                if (!verifiedUsername.isEmpty()) {
                    // Save verifiedUsername to SharedPreferences
                    SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("", verifiedUsername);
                    editor.apply();

                    // Create an Intent to return the result to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("imeOperatera", username);
                    returnIntent.putExtra("lozinka", password);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                } else {
                    // verifiedUsername is empty
                    runOnUiThread(() -> Toast.makeText(PrijavaKorisnikaActivity.this, "Neispravno ime ili lozinka!", Toast.LENGTH_SHORT).show());
                }
            });
        } else {
            Toast.makeText(this, "Upišite ime operatera i lozinku!", Toast.LENGTH_SHORT).show();
        }
    }

    private void verifyUserNovi(String username, String password) {
        // The whole check, including the database call, runs off the main thread; username and
        // password are non-empty here because the login click already rejects blank input before
        // calling verifyCredentials.
        executorService.execute(() -> {
            // 1. Provjera operatera u bazi podataka
            boolean isUserValid = DatabaseHelper.authenticateUser(username, Util.translate(password, Util.cDesGreska()));

            // 2. FEEDBACK KORISNIKU (Mora na UI Thread)
            runOnUiThread(() -> {
                // Toasts, SharedPreferences edits, setResult and finish all happen inside
                // runOnUiThread, so the activity is touched only on the main thread. On success
                // the name is written to the same preferences file and key that onCreate reads, so
                // the next login form opens with it filled in; the extras carry the name and the
                // password as typed, not the translated form passed to DatabaseHelper.
                if (isUserValid) {
                    // Ako je login uspješan:

                    // A) Spremi u SharedPreferences
                    SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("", username);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in this process already sees the new name.
                    editor.apply();

                    // B) Vrati podatke pozivatelju preko Intenta
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("imeOperatera", username);
                    returnIntent.putExtra("lozinka", password);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish(); // Zatvori Activity

                } else {
                    // Ako korisnik nije pronađen ili je lozinka kriva:
                    Toast.makeText(getApplicationContext(), "Neispravno ime ili lozinka!", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Clears the logged-in operator in GlobalVariables and returns RESULT_CANCELED with both
     * extras present but empty, so a caller reading them gets empty strings rather than null.
     */
    private void pritisnutoPrekid() {
        // On cancel, reset the value to "" (empty string)
        GlobalVariables.getInstance().setPrijavljeniOperater("");

        Intent returnIntent = new Intent();
        returnIntent.putExtra("imeOperatera", "");
        returnIntent.putExtra("lozinka", "");
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prijava_korisnika);

        // Initialize UI components
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        // Replaces the field's default transformation with InstantPasswordTransformation, which
        // controls how the typed password is displayed.
        etPassword.setTransformationMethod(new InstantPasswordTransformation());
        btnLogin = findViewById(R.id.btnLogin);
        // savedColor is inherited from BaseActivity; both buttons get the same background color.
        btnLogin.setBackgroundColor(savedColor);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setBackgroundColor(savedColor);
        btnCancel.setOnClickListener(v -> pritisnutoPrekid());

        setTitle("Prijava");

        // Retrieve saved user name from SharedPreferences
        SharedPreferences sharedPreferences =
                getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing was saved, so the isEmpty check below never
        // sees null.
        String savedUserName = sharedPreferences.getString("", "");
        etUsername.setText(savedUserName);

        // Focus goes to the first field still to fill: the name field when no name was saved, the
        // password field when a saved name was prefilled. The keyboard request is posted 200 ms
        // later rather than made at once, so it runs after the focus change and the current layout
        // pass; it is skipped if the input method service is unavailable.
        if (savedUserName.isEmpty()) {
            // If user name is empty, focus on username field
            etUsername.requestFocus();
            etUsername.postDelayed(() -> {
                // Open the keyboard for username field
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etUsername, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        } else {
            // If user name is already entered, focus on password field
            etPassword.requestFocus();
            etPassword.postDelayed(() -> {
                // Open the keyboard for password field
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etPassword, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }

        // Handle login button click
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get username and password from input fields
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // Validate username and password fields
                if (username.isEmpty() || password.isEmpty()) {
                    Toast.makeText(v.getContext(), "Unesite ime operatera i lozinku!", Toast.LENGTH_SHORT).show();
                } else {
                    verifyCredentials(PrijavaKorisnikaActivity.this, username, password); // Izvršava metodu koja provjerava podatke u bazi
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but lets an already queued check run to its end; it does
        // not interrupt it.
        executorService.shutdown();
    }
}
