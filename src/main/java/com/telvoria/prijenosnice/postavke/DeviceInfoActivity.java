/*
 * Runs the licensing screen. It shows the company name, device name, Android ID and a registration
 * number, and turns them into a license-request text that can be emailed, shared as a file, saved
 * to Downloads or copied. A key typed by the user is checked with Util.provjeriLic, passed through
 * Util.translate and stored under license_key in "AppPreferences". Saving also sets the global
 * license flag and finishes with RESULT_OK. The deviceName, serialNumber and regBroj fields are
 * filled in onCreate and then read by every click handler. A matching admin password enables the
 * license field and the save and delete buttons.
 */
package com.telvoria.prijenosnice.postavke;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceInfoActivity extends BaseActivity {
    private EditText etLicense;
    private TextView deviceNameTextView,serialNumberTextView, regBrojTextView, imeFirmeTextView;
    private static final String PREFS_NAME = "AppPreferences";
    private static final String license_key = "license_key";
    private static final String licencaIzbrisana = "Licenca izbrisana!";
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    String deviceName, serialNumber, regBroj, fileName, fileContent;
    private ImageButton clearLicenseButton;
    Button  btnAdminOtključaj , saveLicenseButton, sendEmailLicence, btnSpremiUDownload, btnCopyToClipboard, send_bluetooth, btnObrišiLicencu,btnHideKeyboard;
    private EditText etAdminPasword;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private ActionBar actionBar;


    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. A success toast appears only when the result is OK and Util.pendingUri
     * is set.
     */
    private final ActivityResultLauncher<IntentSenderRequest> writeRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && Util.pendingUri != null) {
                    Toast.makeText(this, "Pristup odobren! Fajl je spremljen.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Pristup odbijen!", Toast.LENGTH_SHORT).show();
                }
            });


    /**
     * Only a denial is reported; a grant does not retry the save, so the user has to press the
     * button again.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    Toast.makeText(this, "Dozvola je potrebna za spremanje fajla!", Toast.LENGTH_SHORT).show();

                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        activity = this;

        deviceName = Util.getDeviceName(this);

        // Ako nema dozvole na Bluetooth, zatraži je
        bluetoothPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    deviceName = Util.getDeviceName(this);
                    postaviImeUređajaISerBroj();
                }
        );
       // Runs before the text views are looked up. Without a pending request it only sets
       // deviceName; with one, the labels are refreshed later in the permission callback.
       zatraziBluetoothDozvoluAkoTreba();


        // serialNumber holds the upper-cased Settings.Secure.ANDROID_ID, which the screen labels
        // as the device ID.
        serialNumber = Settings.Secure.getString(DeviceInfoActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
        regBroj = Util.napraviHDD();

        deviceNameTextView = findViewById(R.id.device_name);
        imeFirmeTextView = findViewById(R.id.imeFirme);
        serialNumberTextView = findViewById(R.id.serial_number);
        regBrojTextView = findViewById(R.id.regBroj);

        etLicense = findViewById(R.id.etLicense);
        etLicense.setTransformationMethod(new InstantPasswordTransformation());

        btnHideKeyboard = findViewById(R.id.btnHideKeyboard);
        // savedColor is not declared in this class, so it comes from BaseActivity; every action
        // button here is tinted with it.
        btnHideKeyboard.setBackgroundColor(savedColor);
        btnHideKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Util.hideKeyboard(activity);
            }
        });

        clearLicenseButton = findViewById(R.id.clear_license);
        saveLicenseButton = findViewById(R.id.save_license);
        saveLicenseButton.setBackgroundColor(savedColor);

        sendEmailLicence = findViewById(R.id.send_email_licence);
        sendEmailLicence.setBackgroundColor(savedColor);

        send_bluetooth = findViewById(R.id.send_bluetooth);
        send_bluetooth.setBackgroundColor(savedColor);

        btnAdminOtključaj = findViewById(R.id.btnAdminOtključaj);
        btnAdminOtključaj.setBackgroundColor(savedColor);

        etAdminPasword = findViewById(R.id.etAdminPasword);
        etAdminPasword.setTransformationMethod(new InstantPasswordTransformation());
        Util.addClearButtonToEditText(etAdminPasword);

        setupActionBar();

        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        btnSpremiUDownload = findViewById(R.id.btnSpremiUDownload);
        btnSpremiUDownload.setBackgroundColor(savedColor);
        btnSpremiUDownload.setOnClickListener(v -> spremiDatotekuUDownload());

        btnObrišiLicencu = findViewById(R.id.btnObrišiLicencu);
        btnObrišiLicencu.setBackgroundColor(savedColor);
        btnObrišiLicencu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting writes an empty string instead of removing the key, so a later load
                // reads the same value as when nothing was ever saved.
                sharedPreferences.edit().putString(license_key, "").apply();
                GlobalVariables.getInstance().setPostavljenaLic(false);
                etLicense.setText("");
                Toast.makeText(DeviceInfoActivity.this, licencaIzbrisana, Toast.LENGTH_LONG).show();
                // The dialog is informational only; its response is ignored.
                DialogHelper.showConfirmationDialog(DeviceInfoActivity.this, "Info", licencaIzbrisana, 2, new DialogHelper.OnDialogResponse() {
                    @Override
                    public void onResponse(boolean confirmed) {

                    }
                });

            }
        });
        btnCopyToClipboard = findViewById(R.id.btnCopyToClipboard);
        btnCopyToClipboard.setBackgroundColor(savedColor);

        btnCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.copyToClipboard(dajMiSadržajLicencnogTeksta(deviceName, serialNumber, regBroj), DeviceInfoActivity.this);
            }
        });

        postaviImeUređajaISerBroj();
        setTitle("Licenciranje");
        // This local shadows the field but opens the same "AppPreferences" file. The save listener
        // below captures this local, while the delete listener above uses the field.
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String licencaIz = sharedPreferences.getString(license_key, "");

        // The stored value goes through Util.translate with Util.cDesGreska(), the same call the
        // save handler uses on the way in, before it is shown in the field.
        String licenca = Util.translate(licencaIz, Util.cDesGreska());
        etLicense.setText(licenca);

        saveLicenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed before both the validity check and storage, so leading or
                // trailing spaces never get saved.
                String licenseKey = etLicense.getText().toString().trim();

                // Provjera licence pomoću postojeće metode
                if (isValidLicense(licenseKey)) {
                    sharedPreferences.edit().putString(license_key, Util.translate(licenseKey,Util.cDesGreska())).apply();
                    GlobalVariables.getInstance().setPostavljenaLic(true);
                    Toast.makeText(DeviceInfoActivity.this, "Licenca spremljena", Toast.LENGTH_SHORT).show();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("licencaOK", "OK");
                    // The "licencaOK" extra set to "OK" lets the caller that started this screen
                    // for a result detect a saved license; finish() then closes the screen at
                    // once.
                    setResult(RESULT_OK, resultIntent); // Postavljanje rezultata
                    finish();


                } else {

                    // The validity rule itself lives in Util.provjeriLic; this branch only informs
                    // the user with a toast and a dialog.
                    Toast.makeText(DeviceInfoActivity.this, "Neispravna licenca! Mora imati 30 znakova.", Toast.LENGTH_LONG).show();

                    DialogHelper.showConfirmationDialog(
                            DeviceInfoActivity.this,
                            "Upozorenje",
                            "Licenca nije ispravna!",
                            2,
                            new DialogHelper.OnDialogResponse() {
                                @Override
                                public void onResponse(boolean confirmed) {

                                }
                            }
                    );

                }
            }
        });

        clearLicenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLicense.setText("");
            }
        });



        btnAdminOtključaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The trimmed input is compared with a fixed string built from a char array. A
                    // wrong entry changes nothing and shows no message.
                    String pass = new String(new char[]{'A', 'D', 'M', 'I', 'N', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'});

                    if (etAdminPasword.getText().toString().trim().equals(pass)) {
                        etLicense.setEnabled(true);
                        btnAdminOtključaj.setText("Otključano");
                        saveLicenseButton.setEnabled(true);
                        btnObrišiLicencu.setEnabled(true);
                    }
                } catch (Exception e) {
                    // Any exception from the check is rethrown unchecked, so it is not handled on
                    // this screen.
                    throw new RuntimeException(e);
                }
            }
        });


        sendEmailLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(deviceName, serialNumber, regBroj);
            }
        });

        send_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // The request is written to a file and offered through the system share chooser,
                // where Bluetooth is one possible target.
                saveDeviceInfoToFile(context, deviceName, serialNumber, regBroj);
            }
        });
    }

    /**
     * Builds the request text: a header line, then company, device, server, database, device ID
     * and registration number, each on its own line, then a blank line and a closing request.
     * Company, server and database are read from GlobalVariables at call time, so the text
     * reflects their current values.
     */
    private String dajMiSadržajLicencnogTeksta( String deviceName,String serialNumber, String regBroj) {

        String imeUredjaja = "Ime uređaja: ";
        String imeSerberaULicenci = "Ime servera: ";
        String imeBazeULicenci = "Ime baze: ";
        String nazivFirme = "Naziv firme: ";
        String noviRed = "\n";
        String serBroj = "Serijski broj: ";
        String regaBroj = "Registarski broj: ";
        String zahtFirma = "Zahtjev za licenciranje Android Prijenosnica";
        String poruka = "Molimo izdavanje licence.";

        return zahtFirma + noviRed + nazivFirme + GlobalVariables.getInstance().getImeFirme() + noviRed + imeUredjaja + deviceName + noviRed + imeSerberaULicenci + GlobalVariables.getInstance().getServerName() + noviRed + imeBazeULicenci + GlobalVariables.getInstance().getDatabaseName() + noviRed + serBroj + serialNumber  + noviRed + regaBroj + regBroj + noviRed + noviRed + poruka;
    }

    private boolean isValidLicense(String code) {
        return Util.provjeriLic(code); // Provjera licence
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void postaviImeUređajaISerBroj() {
        imeFirmeTextView.setText("Naziv firme: " + GlobalVariables.getInstance().getImeFirme());
        deviceNameTextView.setText( "Ime uređaja: " + deviceName );
        serialNumberTextView.setText("ID uređaja: " +serialNumber );
        // The registration number shown here is recomputed with Util.napraviHDD rather than taken
        // from the regBroj field.
        regBrojTextView.setText("Registarski broj: " + Util.napraviHDD());

    }

    private void sendEmail(String deviceName, String serialNumber, String regBroj) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"kontakt.a@licence.example","kontakt.a@licence-ba.example","kontakt.b@licence.example","kontakt.b@licence-ba.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Zahtjev za licenciranje Android Prijenosnica " + deviceName);
        String tekst = dajMiSadržajLicencnogTeksta(deviceName,serialNumber, regBroj);
        emailIntent.putExtra(Intent.EXTRA_TEXT, tekst);

        try {
            // Without any matching app, the chooser launch throws ActivityNotFoundException, which
            // is turned into a toast here.
            startActivity(Intent.createChooser(emailIntent, "Odaberite email klijent"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Nema instaliranih email klijenata.", Toast.LENGTH_SHORT).show();
        }

    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        // The theme must supply an action bar, because the returned bar is used without a null
        // check.
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void saveDeviceInfoToFile(Context context, String deviceName, String serialNumber, String regBroj) {
        String fileContent = dajMiSadržajLicencnogTeksta(deviceName, serialNumber, regBroj);
        String fileName = "Zahtjev za licenciranje Prijenosnice " + deviceName + ".txt";

        // The file goes into the app-specific Documents directory, which needs no storage
        // permission.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Written with the platform default charset; if write throws, fos is still closed.
            fos.write(fileContent.getBytes());
            // Closing here makes the file complete before it is shared; the later close by
            // try-with-resources has no further effect on a FileOutputStream.
            fos.close();
            shareFile(context, file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Greška pri spremanju datoteke!", Toast.LENGTH_SHORT).show();
        }
    }
    // Funkcija za dijeljenje datoteke
    private void shareFile(Context context, File file) {
        // The authority must match a FileProvider declared for the app whose paths cover this
        // directory; otherwise getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // This flag lets the receiving app read the content URI without holding any storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(shareIntent, "Podijeli zahtjev putem..."));
    }

    private void spremiDatotekuUDownload() {
        // Content and name are kept in fields before Util.saveFileToPublicDownloads is called.
        // Util reports back through the two launchers registered above.
        fileContent = dajMiSadržajLicencnogTeksta(deviceName, serialNumber, regBroj);
        fileName = "Zahtjev za licenciranje Prijenosnice " + deviceName + ".txt";
        Util.saveFileToPublicDownloads(this, fileName, fileContent, writeRequestLauncher, permissionLauncher);
    }

    //bluetooth
    private ActivityResultLauncher<String> bluetoothPermissionLauncher;
    private void zatraziBluetoothDozvoluAkoTreba() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S). Below that
        // level, and when it is already granted, the name is read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
            } else {
               deviceName = Util.getDeviceName(this);
            }
        } else {
            deviceName = Util.getDeviceName(this);
        }
    }

}
