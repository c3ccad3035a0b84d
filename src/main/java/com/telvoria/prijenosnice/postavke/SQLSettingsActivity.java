/*
 * Lets the user edit the SQL Server connection settings, save them as a profile and test them. The
 * form is filled from SharedPreferences on start, or from a stored profile when one is tapped in
 * the list. Saving writes both the preferences and the profile store, then rebuilds the list. Each
 * list rebuild probes every profile on worker threads and posts its ONLINE or OFFLINE status back
 * to the main thread. The floating buttons hide while the list scrolls fast and come back 300 ms
 * after scrolling stops, through the shared handler and showFabRunnable.
 */
package com.telvoria.prijenosnice.postavke;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.BuildConfig;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SQLSettingsActivity extends BaseActivity {
    private EditText etProfileName;
    /**
     * Bound to the main looper, so the delayed showFabRunnable runs on the UI thread. The static
     * getters hand out this handler and that runnable so other code can post or cancel the same
     * delayed show.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onCreate, so getShowFabRunnable returns null if called before then.
     */
    private Runnable showFabRunnable;

    // Getteri
    public static Handler getHandler(SQLSettingsActivity activity) {
        return activity.handler;
    }

    public static Runnable getShowFabRunnable(SQLSettingsActivity activity) {
        return activity.showFabRunnable;
    }
    private EditText etServerName;
    private EditText etInstanceName;
    private EditText etDatabaseName;
    private EditText etUsername;
    private EditText etPassword;
    private EditText etBrojMaloprodaje;
    Button btnSaveProfile;
    ExtendedFloatingActionButton fabSaveProfile;
    ExtendedFloatingActionButton fabTestVeze;
    private RecyclerView rvProfiles;
    private ProfileAdapter adapter;
    /**
     * Replaced on each loadProfiles, and the adapter is built on this same list, so the status set
     * on an item here is what the adapter shows.
     */
    private List<SQLServerProfile> profiles;
    private ActionBar actionBar;

    private void checkDatabaseAvailability(List<SQLServerProfile> profiles) {
        // A new pool is created on every call and shut down once its probes are submitted.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        // A separate main-looper handler from the field, used only to bring probe results back to
        // the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        for (SQLServerProfile profile : profiles) {
            // Each profile is probed on one of five worker threads; with more than five profiles
            // the rest wait in the queue, and each probe can take about the three-second login
            // timeout.
            executor.execute(() -> {
                boolean isAvailable = isDatabaseAvailable(profile);
                // Adapters may only be touched on the UI thread, so the status is set here; the
                // whole list is refreshed once per finished probe.
                handler.post(() -> {
                    profile.setStatus(isAvailable ? SQLServerProfile.Status.ONLINE : SQLServerProfile.Status.OFFLINE);
                    adapter.notifyDataSetChanged();
                });
            });
        }
        // Tasks already submitted still run to the end; the pool's threads stop after that.
        executor.shutdown();
    }

    private boolean isDatabaseAvailable(SQLServerProfile profile) {
        String url = "jdbc:jtds:sqlserver://" + profile.getServerName();
        // The instance part is added only when the name is non-null and non-empty.
        if (profile.getInstanceName() != null && !profile.getInstanceName().isEmpty()) {
            url += ";instance=" + profile.getInstanceName();
        }
        url += ";databaseName=" + profile.getDatabaseName() + ";user=" + profile.getUsername()
                + ";password=" + Util.translate(profile.getPassword(), Util.cDesGreska()) + ";loginTimeout=3";

        // The connection is closed as soon as it has been checked; any SQLException, such as bad
        // credentials, an unreachable host or a timeout, counts as unavailable.
        try (Connection conn = DriverManager.getConnection(url)) {
            return conn != null && !conn.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    private void loadPreferences() {
        // Keys match those written by savePreferences; each default is used only when its key is
        // absent.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        etProfileName.setText(prefs.getString("profileName", "Osnovni profil"));
        etServerName.setText(prefs.getString("serverName", "192.168.1.1:1433"));
        etInstanceName.setText(prefs.getString("instance","" ));
        etDatabaseName.setText(prefs.getString("databaseName", "baza"));
        etUsername.setText(prefs.getString("username", "sa"));
        // The stored value passes through Util.translate before display; when none is stored, the
        // fallback from Util.dajOsnLoz is run through translate first, so both paths end in the
        // same final call.
        etPassword.setText(Util.translate(prefs.getString("password", Util.translate(Util.dajOsnLoz(), Util.cDesGreska())), Util.cDesGreska()));
        etBrojMaloprodaje.setText(prefs.getString("brojMaloprodaje", "1"));
    }

    private void loadProfile(SQLServerProfile profile) {
        // Only fills the form; nothing is saved until the user saves.
        etProfileName.setText(profile.getProfileName());
        etServerName.setText(profile.getServerName());
        etInstanceName.setText(profile.getInstanceName());
        etDatabaseName.setText(profile.getDatabaseName());
        etUsername.setText(profile.getUsername());
        // Profiles hold the password as Util.translate output (see saveProfile), and it goes
        // through Util.translate again here before it is shown.
        etPassword.setText(Util.translate(profile.getPassword(), Util.cDesGreska()));
        etBrojMaloprodaje.setText(String.valueOf(profile.getBrojMaloprodaje()));
    }

    /**
     * Called again after each save. The SpaceItemDecoration is added only once, and every call
     * starts a fresh availability check.
     */
    private void loadProfiles() {
        // Each call builds a new adapter over a freshly read list, with loadProfile as the tap
        // callback.
        profiles = ProfileManager.getProfiles(this);
        adapter = new ProfileAdapter(this, profiles, this::loadProfile);
        rvProfiles.setAdapter(adapter);

        // The guard stops the spacing from stacking up on repeated calls.
        if (rvProfiles.getItemDecorationCount() == 0) rvProfiles.addItemDecoration(new SpaceItemDecoration(2));
        // Provjeri dostupnost baza podataka u pozadinskoj dretvi
        checkDatabaseAvailability(profiles);
    }

    private void savePreferences() {
        // apply() writes in the background; the form values are not checked here beyond what
        // saveProfile did.
        getSharedPreferences("AppPreferences", MODE_PRIVATE).edit()
                .putString("profileName", etProfileName.getText().toString())
                .putString("serverName", etServerName.getText().toString())
                .putString("instance", etInstanceName.getText().toString())
                .putString("databaseName", etDatabaseName.getText().toString())
                .putString("username", etUsername.getText().toString())
                .putString("password", Util.translate(etPassword.getText().toString(), Util.cDesGreska()))
                .putString("brojMaloprodaje", etBrojMaloprodaje.getText().toString())
                .apply();
        // The global connection string gets the password exactly as typed, not the translated
        // form.
        GlobalVariables.getInstance().setConnString(etServerName.getText().toString(), etInstanceName.getText().toString(), etDatabaseName.getText().toString(), etUsername.getText().toString(), etPassword.getText().toString());
        String prOp = GlobalVariables.getInstance().getPrijavljeniOperater();
        String prOpLoz = GlobalVariables.getInstance().getLozinkaOperatera();
        // Util.ispravnaLozinkaPrijOperatera runs only when both the operator name and the operator
        // password are non-empty.
        if(!prOp.isEmpty()&!prOpLoz.isEmpty()) {
            Util.ispravnaLozinkaPrijOperatera(prOp,prOpLoz);
        }
        // Runs after the global connection string has been updated.
        Util.učitajPostavkeServera(this);
    }

    private void saveProfile() {
        String profileName = etProfileName.getText().toString();
        String serverName = etServerName.getText().toString();
        String instanceName = etInstanceName.getText().toString();
        String databaseName = etDatabaseName.getText().toString();
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // An empty field becomes 0; non-numeric or too large text is refused before anything is saved.
        int brojMaloprodaje;
        try {
            // "12" gives 12, "" gives 0, and "12a" shows the toast and stops the save.
            brojMaloprodaje = etBrojMaloprodaje.getText().toString().isEmpty() ? 0 : Integer.parseInt(etBrojMaloprodaje.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Broj skladišta/maloprodaje nije ispravan", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the profile and server names are required here. Preferences are written first, then
        // the profile, and then the list is rebuilt, which starts new availability probes.
        if (!profileName.isEmpty() && !serverName.isEmpty()) {
            savePreferences();
            ProfileManager.saveProfile(this, new SQLServerProfile(profileName, serverName, instanceName, databaseName, username, Util.translate(password, Util.cDesGreska()), brojMaloprodaje));
            loadProfiles();
            Toast.makeText(this, "Profil spremljen!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Naziv profila i servera su obavezni", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        // Flat bar with an up arrow.
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void testKonekcije() {
        String profileName = etProfileName.getText().toString();
        String serverName = etServerName.getText().toString();
        String instanceName = etInstanceName.getText().toString();
        String databaseName = etDatabaseName.getText().toString();
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        Integer brojMaloprodaje;
        try {
            brojMaloprodaje = etBrojMaloprodaje.getText().toString().isEmpty() ? 0 : Integer.parseInt(etBrojMaloprodaje.getText().toString());
        } catch (NumberFormatException e) {
            brojMaloprodaje = 0; // test veze ne koristi broj maloprodaje
        }

        // The test needs the server, database, username and password, unlike saving, which needs
        // only the profile and server names.
        if (!databaseName.isEmpty() && !serverName.isEmpty() && !username.isEmpty() && !password.isEmpty()) {
            // Set from the form before the test starts, and it stays set even if the test fails.
            GlobalVariables.getInstance().setConnString(serverName, instanceName, databaseName, username, password);
            // The connection attempt runs on a worker thread; the result is shown on the UI thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                boolean dostupna = DatabaseHelper.canConnectToDatabase();
                runOnUiThread(() -> {
                    // Gives "Konekcija  uspjela" on success and "Konekcija nije uspjela" on
                    // failure.
                    String poruka = "Konekcija " + (dostupna ? "" : "nije") + " uspjela";
                    // On success Util.izmjeniBaze is called with the app's version code.
                    if(dostupna) Util.izmjeniBaze(SQLSettingsActivity.this, true, BuildConfig.VERSION_CODE);
                    // A screen closed while the test ran can no longer show a dialog.
                    if (isFinishing() || isDestroyed()) return;
                    // The response callback does nothing; the dialog only reports the result.
                    DialogHelper.showConfirmationDialog(SQLSettingsActivity.this, "Info", poruka, 2,
                            new DialogHelper.OnDialogResponse() {
                                @Override
                                public void onResponse(boolean response) {
                                }
                            });
                });
            });
            // The single submitted test still runs to completion after shutdown.
            executor.shutdown();
            //konekcija pokusana
        } else {
            Toast.makeText(this, "Naziv sql servera, ime baze, username i lozinka su  su obavezni!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for the first display and, through showFabRunnable, after scrolling stops.
     */
    private void uključiFABove(){
        fabSaveProfile.show();
        fabTestVeze.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sql_settings);

        etProfileName = findViewById(R.id.etProfileName);
        etServerName = findViewById(R.id.etServerName);
        etInstanceName = findViewById(R.id.etInstanceName);
        etDatabaseName = findViewById(R.id.etDatabaseName);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        etPassword.setTransformationMethod(new InstantPasswordTransformation());
        etBrojMaloprodaje = findViewById(R.id.etBrojMaloprodaje);
        rvProfiles = findViewById(R.id.rvProfiles);
        btnSaveProfile = findViewById(R.id.btnSaveProfile);
        // savedColor is inherited and tints the save button and both floating buttons.
        btnSaveProfile.setBackgroundColor(savedColor);
        fabSaveProfile = findViewById(R.id.fabSaveProfile);
        fabTestVeze = findViewById(R.id.fabTestVeze);
        fabTestVeze.setBackgroundTintList(ColorStateList.valueOf(savedColor));
        fabSaveProfile.setBackgroundTintList(ColorStateList.valueOf(savedColor));

        Util.addClearButtonToEditText(etProfileName);
        Util.addClearButtonToEditText(etServerName);
        Util.addClearButtonToEditText(etInstanceName);
        Util.addClearButtonToEditText(etDatabaseName);
        Util.addClearButtonToEditText(etUsername);
        Util.addClearButtonToEditText(etPassword);
        Util.addClearButtonToEditText(etBrojMaloprodaje);

        setTitle("Postavke servera/baze");
        // Preferences fill the form before the list loads; tapping a profile later overwrites
        // them.
        loadPreferences();
        // The layout manager is set before loadProfiles attaches the adapter.
        rvProfiles.setLayoutManager(new LinearLayoutManager(this));

        loadProfiles();
        setupActionBar();

        btnSaveProfile.setOnClickListener(v -> saveProfile());
        fabSaveProfile.setOnClickListener(v -> saveProfile());
        fabTestVeze.setOnClickListener(v -> testKonekcije());
        uključiFABove();
        // Created before the scroll listener is added, so the listener never posts a null
        // runnable.
        showFabRunnable = () -> uključiFABove();
        // Dodaj OnScrollListener na RecyclerView
        rvProfiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Sakrij FAB-ove ako skrolamo brzo
                if (Math.abs(dy) > 10) { // Prag za brzinu skrolanja
                    // Checks one button as the state of both, so hide is not called again while
                    // they are already hidden.
                    if (fabSaveProfile.isShown()) {
                        fabSaveProfile.hide();
                        fabTestVeze.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Prikaži FAB-ove 300 ms nakon što skrolanje stane
                    handler.postDelayed(showFabRunnable, 300);
                }
            }
        });
    }
}
