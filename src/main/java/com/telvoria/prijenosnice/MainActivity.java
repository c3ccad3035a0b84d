/*
 * Main menu screen of the app: it shows the server, database and logged-in operator, and gates
 * each feature card or drawer entry behind checks on the server connection, the licence and the
 * operator's rights. Login comes back through a shared result launcher, either as a licence
 * confirmation or as operator credentials, which are stored in GlobalVariables and may be saved
 * for fingerprint login through BiometricPrefsManager. Biometric success re-checks the stored
 * credentials against the database on a background executor and then returns to the UI thread. The
 * activity also animates its eight cards in, applies the saved theme colour, and checks a remote
 * JSON file for a newer build at most once per 24 hours.
 */
package com.telvoria.prijenosnice;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosniceActivity;
import com.telvoria.prijenosnice.artikal.PregledArtikalaActivity;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.BiometricPrefsManager;
import com.telvoria.prijenosnice.postavke.DeviceInfoActivity;
import com.telvoria.prijenosnice.postavke.PrijavaKorisnikaActivity;
import com.telvoria.prijenosnice.postavke.SQLSettingsActivity;
import com.telvoria.prijenosnice.postavke.Util;
import com.telvoria.prijenosnice.stanjeuskl.StanjeArtiklaActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity
        extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Button btnArtikli, btnLicenca, btnPostavkeServera, btnPrijava, btnPrijenosnice, btnStanjeMat, btnStanjePOS;
    private TextView tvImeServera, tvNazivFirme;
    /**
     * Assigned only in onCreateOptionsMenu, so the biometric methods that tick or untick it rely
     * on the options menu having been created first.
     */
    MenuItem mnuOtisakPrsta;
    MaterialToolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Chosen once per onCreate as 0, 1 or 2; setStartPosition and getAnimationForCard must agree
     * on it so each card animates from the offset it was placed at.
     */
    private int animationType;
    private int attemptsCount = 0; // Broj pokušaj prijave
    private static final int MAX_ATTEMPTS = 3; // Dozvoljeni broj pokušaja
    /**
     * Refreshed from GlobalVariables each time postaviImeServeraIFirme runs.
     */
    private Boolean možeSeRaditi = false;
    private Boolean prviPut = true;

    private BiometricPrefsManager prefsManager;
    /**
     * Built once in initBiometricPrompt during onCreate; biometricLogin and the retry path in
     * onAuthenticationFailed reuse this instance together with promptInfo.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private CardView cardPrijenosnice, cardArtikli, cardStanjePOS, cardStanjeMat;
    private CardView cardLicenciranje, cardPrijavaOperatera, cardPostavkeServera, cardIzlaz;
    private CardView[] cardViews = new CardView[8]; // Niz za sve kartice
    private LottieAnimationView lottieView;
    int tekućaAnimacija = 0;
    /**
     * Single background thread for the database login check after biometric success; it is shut
     * down in onDestroy.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    Context context = this;

    /**
     * Shared by the licensing screen and the operator login screen, so the callback tells the two
     * results apart by their extras.
     */
    private final ActivityResultLauncher<Intent> loginActivityLauncher;
    {
        // Registered in an instance initializer so the registration happens at construction,
        // before the activity reaches STARTED, which the Activity Result API requires.
        loginActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult result) {

                        // Cancelled or empty results are ignored, leaving the current operator and
                        // labels as they were.
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            Intent data = result.getData();
                            if (data != null) { // Provjerite da li je data null
                                // A "licencaOK" extra marks a return from the licensing screen,
                                // where only the labels and licence state need refreshing.
                                if (data.getStringExtra("licencaOK") != null) {
                                    postaviImeServeraIFirme();
                                }
                                else {
                                    String operater = data.getStringExtra("imeOperatera");
                                    String password = data.getStringExtra("lozinka");

                                    // A missing or empty operator name stores nothing, so a
                                    // previously logged-in operator stays in place.
                                    if (operater != null && !operater.isEmpty()) {
                                        // Ovdje dodaj logiku za rad sa operaterom
                                        GlobalVariables.getInstance().setPrijavljeniOperater(operater);
                                        GlobalVariables.getInstance().setLozinkaOperatera(password);
                                        // The transfer right is reset to false on every new login
                                        // instead of being carried over from the previous
                                        // operator.
                                        GlobalVariables.getInstance().setImaPravoRadaSaPrijenosnicama(false);
                                        postaviImeServeraIFirme();
                                        // Runs after the labels are updated so the operator just
                                        // stored in GlobalVariables is the one offered for
                                        // biometric login.
                                        povežiBiometriju();
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns a set that fades the card from 0 to 1 alpha and, at the same time, runs the motion
     * for animationType: a bounce drop from 500px above, an overshoot slide from 500px left, or an
     * overshoot scale from 0 to 1 on both axes.
     */
    private AnimatorSet getAnimationForCard(CardView card) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f);

        animAlpha.setDuration(800);

        // Različite animacije
        ObjectAnimator animation;
        switch (animationType) {
            case 0:
                animation = ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, -500f, 0f);
                animation.setInterpolator(new BounceInterpolator());
                animation.setDuration(1000);
                break;

            case 1:
                animation = ObjectAnimator.ofFloat(card, View.TRANSLATION_X, -500f, 0f);
                animation.setInterpolator(new OvershootInterpolator());
                animation.setDuration(800);
                break;

            case 2:
                // The scale case returns early with its own set, because it has to play three
                // animators (X scale, Y scale, alpha) instead of two.
                animation = ObjectAnimator.ofFloat(card, View.SCALE_X, 0f, 1f);
                ObjectAnimator animationY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0f, 1f);
                animation.setInterpolator(new OvershootInterpolator());
                animationY.setInterpolator(new OvershootInterpolator());
                animation.setDuration(800);
                animationY.setDuration(800);

                // Kombinuj SCALE_X i SCALE_Y animacije
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(animation, animationY, animAlpha);
                return scaleSet;

            // Mirrors case 0; onCreate only ever sets animationType to 0, 1 or 2.
            default:
                animation = ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, -500f, 0f);
                animation.setInterpolator(new BounceInterpolator());
                animation.setDuration(1000);
                break;
        }

        // Animiraj Alpha zajedno sa ostalim animacijama
        animatorSet.playTogether(animation, animAlpha);
        return animatorSet;
    }

    /**
     * Staggers the cards by 150 ms each, so in array order the last card (index 7) starts 1050 ms
     * after the first; with the 1000 ms bounce it finishes about 2050 ms after start.
     */
    private void startAnimations() {
        AnimatorSet animatorSet = new AnimatorSet();

        for (int i = 0; i < cardViews.length; i++) {
            CardView card = cardViews[i];
            // Each call adds this card's set to the outer set; the per-card start delay produces
            // the cascade, not the outer set.
            AnimatorSet cardAnimation = getAnimationForCard(card);

            // Dodaj kašnjenje za sekvencijalnu animaciju po karticama
            cardAnimation.setStartDelay(i * 150);

            // Sve animacije za jednu karticu pokreni istovremeno
            animatorSet.playTogether(cardAnimation);
        }

        animatorSet.start();
    }

    /**
     * Places the card where its animation starts, so it doesn't jump before the delayed animation
     * begins; cases with no match leave the card unchanged.
     */
    private void setStartPosition(CardView card) {
        // Postavi početnu poziciju kartice
        switch (animationType) {
            case 0:
                card.setTranslationY(-500f);
                break;
            case 1:
                card.setTranslationX(-500f);
                break;
            case 2:
                card.setScaleX(0f);
                card.setScaleY(0f);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefsManager = new BiometricPrefsManager(this);

        // Dohvati NavigationView i njegov header
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 0 is the only header the code reads; the layout is expected to declare at least
        // one.
        View headerView = navigationView.getHeaderView(0); // Dohvati prvi header (indeks 0)

        // Nađi LinearLayout unutar headera i postavi boju pozadine
        LinearLayout llHeader = headerView.findViewById(R.id.llHeader);
        llHeader.setBackgroundColor(savedColor);

        cardPrijenosnice = findViewById(R.id.cardPrijenosnice);
        // Each card gets the saved theme colour, so after recreate() from updatePrimaryColor the
        // new colour appears everywhere.
        cardPrijenosnice.setBackgroundColor(savedColor);
        cardArtikli = findViewById(R.id.cardArtikli);
        cardArtikli.setBackgroundColor(savedColor);
        cardStanjePOS = findViewById(R.id.cardStanjePOS);
        cardStanjePOS.setBackgroundColor(savedColor);
        cardStanjeMat = findViewById(R.id.cardStanjeMat);
        cardStanjeMat.setBackgroundColor(savedColor);
        cardLicenciranje = findViewById(R.id.cardLicenciranje);
        cardLicenciranje.setBackgroundColor(savedColor);
        cardPrijavaOperatera = findViewById(R.id.cardPrijavaOperatera);
        cardPrijavaOperatera.setBackgroundColor(savedColor);
        cardPostavkeServera = findViewById(R.id.cardPostavkeServera);
        cardPostavkeServera.setBackgroundColor(savedColor);
        cardIzlaz  = findViewById(R.id.cardIzlaz);
        cardIzlaz.setBackgroundColor(savedColor);

        // Dodaj sve kartice u niz za jednostavniji pristup
        cardViews[0] = findViewById(R.id.cardPrijenosnice);
        // Index order sets the animation order: material stock comes before POS stock here, unlike
        // the field declarations.
        cardViews[1] = findViewById(R.id.cardArtikli);
        cardViews[2] = findViewById(R.id.cardStanjeMat);
        cardViews[3] = findViewById(R.id.cardStanjePOS);
        cardViews[4] = findViewById(R.id.cardLicenciranje);
        cardViews[5] = findViewById(R.id.cardPrijavaOperatera);
        cardViews[6] = findViewById(R.id.cardPostavkeServera);
        cardViews[7] = findViewById(R.id.cardIzlaz);

        // Must run before any login path, since biometricLogin uses biometricPrompt and
        // promptInfo.
        initBiometricPrompt();

        // Postavljanje Toolbar-a
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Prijenosnice V26.3.5");
        toolbar.setBackgroundColor(savedColor);
        toolbar.setNavigationIconTint(Color.WHITE);

        // Postavljanje NavigationDrawer-a
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Drawer selections go to onNavigationItemSelected, which calls the same prikaži methods
        // as the cards.
        navigationView.setNavigationItemSelectedListener(this);

        // Ikone koriste istu boju kao tekst stavki
        navigationView.setItemIconTintList(navigationView.getItemTextColor());

        // ActionBarDrawerToggle za otvaranje i zatvaranje drawer-a
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Syncs the hamburger icon with the drawer's current open or closed state.
        toggle.syncState();

        // Dodana pomoćna labela za prikaz imena servera i firme
        tvImeServera = findViewById(R.id.tvImeServera); // Preko @+id
        // Both labels must be found before postaviImeServeraIFirme, which writes into them.
        tvNazivFirme = findViewById(R.id.tvNazivFirme); // Preko @+id

        // Validacija licence
        postaviImeServeraIFirme();

        // Postavljanje početnih pozicija svih kartica
        animationType = new Random().nextInt(3);
        for (CardView card : cardViews) {
            // Cards start fully transparent so the fade in getAnimationForCard has something to
            // reveal.
            card.setAlpha(0f);
            // Postavi početnu poziciju prema tipu animacije
            setStartPosition(card);
        }

        // Pokreni animacije sa malim kašnjenjem
        cardViews[0].postDelayed(() -> startAnimations(), 500);
        // Pozdravna poruka samo pri prvom prikazu
        if (GlobalVariables.getInstance().getPrviPutAnimacija()) Toast.makeText(this, "Dobro došli u Android Demo-soft Prijenosnice!", Toast.LENGTH_SHORT).show();
        // The greeting flag is cleared right after the check, so re-creating this activity (for
        // example after a colour change) doesn't show the toast again.
        GlobalVariables.getInstance().setPrviPutAnimacija(false);
    }

    private void showColorPicker() {
        // Opens with the colour currently kept in GlobalVariables; only OK applies a colour, and
        // Cancel changes nothing.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(
                this,
                GlobalVariables.getInstance().getSavedColor(), //Default color inicijalna boja
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updatePrimaryColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // Ništa za sada
                    }
                }
        );
        colorPicker.show();
    }

    /**
     * Saves the colour as "primary_dynamic" in "AppPreferences", updates the in-memory copy, then
     * recreates the activity so onCreate paints every view with it.
     */
    private void updatePrimaryColor(int color) {
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("primary_dynamic", color);
        // apply() writes asynchronously; the in-memory copy set next is what the recreated
        // activity can use at once.
        editor.apply();

        GlobalVariables.getInstance().setSavedColor(color);

        // Restart aktivnosti ili aplikacije
        recreate(); // Ponovno pokreće trenutnu aktivnost
    }

    /**
     * Offers fingerprint login for the current operator when the device has strong biometrics; in
     * every branch with an operator the credentials are saved, and only the "Da" answer sets the
     * biometric flag to true.
     */
    private void povežiBiometriju() {

        String prijavljeniOperater = GlobalVariables.getInstance().getPrijavljeniOperater();
        String lozinkaOperatera = GlobalVariables.getInstance().getLozinkaOperatera();

        if(prijavljeniOperater !=null & !prijavljeniOperater.isEmpty()) {

            // Provjeri da li uređaj podržava biometriju
            BiometricManager biometricManager = BiometricManager.from(context);

            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                // Dijalog za potvrdu biometrije
                new AlertDialog.Builder(context)
                        .setTitle("Omogućiti biometriju?")
                        .setMessage("Želite li koristiti biometriju za lakšu prijavu?")
                        .setPositiveButton("Da", (dialog, which) -> {
                            // Enkriptuj lozinku prije spremanja
                            String lozinkaKriptovana = Util.translate(lozinkaOperatera, Util.cDesGreska());

                            // Sačuvaj korisničke podatke u preferenca sa biometrijom
                            prefsManager.saveUser(prijavljeniOperater, lozinkaKriptovana, true);
                            // Keeps the menu checkbox in step with the flag just saved.
                            mnuOtisakPrsta.setChecked(true);
                            Toast.makeText(context, "Biometrija omogućena!", Toast.LENGTH_SHORT).show();
                        })
                        .setNegativeButton("Ne", (dialog, which) -> {
                            // Credentials are still stored when biometrics are declined, but with
                            // the flag false, so biometricLogin will go to manual login.
                            String lozinkaKriptovana = Util.translate(lozinkaOperatera, Util.cDesGreska());
                            prefsManager.saveUser(prijavljeniOperater, lozinkaKriptovana, false);
                            mnuOtisakPrsta.setChecked(false);
                        })
                        .show();
            } else {
                // Ako uređaj ne podržava biometriju, sačuvaj bez dozvole uz enkripciju lozinke
                String lozinkaKriptovana = Util.translate(lozinkaOperatera, Util.cDesGreska());
                prefsManager.saveUser(prijavljeniOperater, lozinkaKriptovana, false);
                mnuOtisakPrsta.setChecked(false);
            }
        }
        else {
                        Toast.makeText(context, "Biometrija nije omogućena, jer operater nije prijavljen!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any result comes back through loginActivityLauncher, which stores the operator and offers
     * biometrics.
     */
    private void manualLogin() {
        // Kreiraj Intent za PrijavaKorisnikaActivity
        Intent intent = new Intent(this, PrijavaKorisnikaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // Sprječava dupliranje aktivnosti
        loginActivityLauncher.launch(intent);
    }

    /**
     * Creates the prompt and its callbacks; callbacks run on the main executor, so UI calls inside
     * them are already on the UI thread.
     */
    private void initBiometricPrompt() {
        biometricPrompt = new BiometricPrompt(
                MainActivity.this,
                ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Errors, including the user tapping the "Odustani" button, fall back to
                        // manual login rather than ending without a login.
                        runOnUiThread(() -> {
                            manualLogin();
                        });
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Counts failed fingerprints across retries; with MAX_ATTEMPTS of 3,
                        // failures 1 and 2 restart the prompt and failure 3 resets the counter to
                        // 0 and opens manual login.
                        attemptsCount++;
                        runOnUiThread(() -> {
                            if (attemptsCount < MAX_ATTEMPTS) {
                                Toast.makeText(getApplicationContext(), "Pokušaj " + attemptsCount + "/" + MAX_ATTEMPTS + ": Biometrija neuspješna. Ponovite.", Toast.LENGTH_SHORT).show();
                                biometricPrompt.authenticate(promptInfo); // Pokreni ponovno
                            } else {
                                Toast.makeText(getApplicationContext(), "Previše pokušaja. Prijavite se ručno.", Toast.LENGTH_SHORT).show();
                                attemptsCount = 0; // Reset brojača pokušaja
                                manualLogin();
                            }
                        });
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // Uses the operator saved earlier by povežiBiometriju, not the operator
                        // currently in GlobalVariables.
                        String cName = prefsManager.getOperatorName(); // Ime korisnika
                        String cPassword = prefsManager.getKriptPassword(); // Šifrirana lozinka

                        attemptsCount = 0; // Reset broja pokušaja pri uspješnoj prijavi

                        // Asinhrono izvršavanje autentifikacije korisnika
                        executorService.execute(() -> {
                            // The database call runs on executorService so the UI thread isn't
                            // blocked while the server responds.
                            boolean isAuthenticated = DatabaseHelper.authenticateUser(cName, cPassword);

                            // Vraćanje na glavni thread za ažuriranje korisničkog interfejsa
                            runOnUiThread(() -> {
                                if (isAuthenticated) {
                                    Toast.makeText(getApplicationContext(), "Dobrodošao, " + cName, Toast.LENGTH_SHORT).show();
                                    // Nastavi sa daljnjim aktivnostima nakon prijave
                                    GlobalVariables.getInstance().setPrijavljeniOperater(cName);
                                    // The stored value is passed through Util.translate again
                                    // before it is kept as the operator's password in
                                    // GlobalVariables.
                                    GlobalVariables.getInstance().setLozinkaOperatera(Util.translate(cPassword, Util.cDesGreska()));
                                    GlobalVariables.getInstance().setImaPravoRadaSaPrijenosnicama(false);
                                    postaviImeServeraIFirme();
                                } else {
                                    // Clear stored credentials and require manual login
                                    prefsManager.clearUserData();
                                    manualLogin();
                                }
                            });
                        });
                    }
                }
        );

        // Postavi PromptInfo za dijalog
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Prijava otiskom prsta")
                .setSubtitle("Autorizirajte se pomoću otiska prsta")
                .setNegativeButtonText("Odustani")
                .build();
    }

    /**
     * Called with the menu item's new checked state; switching on with no logged-in operator only
     * restores the checkbox to the saved preference.
     */
    private void setBiometricEnabled(Boolean enable) {
        if (!enable) {
            prefsManager.clearUserData();
            Toast.makeText(this, "Biometrija isključena i obrisani povezani podaci!", Toast.LENGTH_SHORT).show();

            // Ažuriraj stanje menija
            mnuOtisakPrsta.setChecked(prefsManager.isBiometricEnabled()); // Biometrija je sada onemogućena
        }
        else if(!GlobalVariables.getInstance().getPrijavljeniOperater().isEmpty())
        {
            // May still leave the checkbox unticked if the user declines in the dialog or the
            // device lacks strong biometrics.
            povežiBiometriju();
        }
        else {
            // Preuzmi trenutnu vrijednost preferenca za biometriju
            mnuOtisakPrsta.setChecked(prefsManager.isBiometricEnabled());
        }

    }

    /**
     * The saved biometric flag picks the path: true opens the fingerprint prompt, false goes to
     * manual login.
     */
    private void biometricLogin() {
        boolean isBiometricEnabled = prefsManager.isBiometricEnabled();

        if (!isBiometricEnabled) {
            // Ako biometrija nije omogućena
            manualLogin();
        } else {
            // Pokreni biometrijsku autentifikaciju
            biometricPrompt.authenticate(promptInfo);
        }
    }

    private void prikazIzmjenaUProgramu() {
        // Create an Intent to start the new activity (IzmjeneActivity)
        Intent intent = new Intent(this, IzmjeneActivity.class);

        // Start the new activity
        startActivity(intent);
    }
    /**
     * Checks the remote version file on a fresh single-thread executor; showToast true reports
     * every outcome, while false (the automatic check in onStart) only shows a dialog when a newer
     * build exists.
     */
    private void checkAppVersion(boolean showToast) {

        if(!hasInternetConnection()) {
            if (showToast) {
                Toast.makeText(this, "Nema internet veze!", Toast.LENGTH_SHORT).show();
            }
            // With no connection it returns at once; no request is made.
            return;
        }

        // shutdown() is called right after the task is submitted, so the task still runs and the
        // thread ends when it finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                URL url = new URL("https://updates.example/download/Android/prijenosnice_version.json");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Connect and read timeouts of 4000 ms each keep a slow server from holding the
                // thread indefinitely.
                connection.setConnectTimeout(4000);
                connection.setReadTimeout(4000);
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } finally {
                    connection.disconnect();
                }

                // The response must be a JSON object with an integer "versionCode" and a string
                // "versionName"; "apk" is read only when an update exists. A missing field throws
                // and lands in the catch block.
                JSONObject json = new JSONObject(response.toString());
                int latestVersionCode = json.getInt("versionCode");
                String latestVersionName = json.getString("versionName");

                // Usporedba sa kodom verzije ove aplikacije
                if (latestVersionCode > BuildConfig.VERSION_CODE) {
                    String apkUrl = json.getString("apk");

                    runOnUiThread(() -> showUpdateDialog(apkUrl, latestVersionName));
                } else if (showToast) {
                    runOnUiThread(() -> Toast.makeText(this, "Aplikacija je ažurna.", Toast.LENGTH_SHORT).show());
                }

            } catch (Exception e) {
                e.printStackTrace();
                if(showToast) runOnUiThread(() -> Toast.makeText(this, "Nema interneta...", Toast.LENGTH_SHORT).show());
            }
        });
        executor.shutdown();
    }

    /**
     * Returns false when there is no active network or it lacks internet capability; it doesn't
     * prove the server can be reached.
     */
    private boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private void showUpdateDialog(String apkUrl, String versionName) {
        new AlertDialog.Builder(this)
                .setTitle("Nova verzija aplikacije")
                .setMessage("Dostupna je nova verzija " + versionName + ". Želite li je instalirati?")
                .setPositiveButton("Update", (dialog, which) -> {
                    // Hands the APK address to whatever app handles ACTION_VIEW for it, usually a
                    // browser that downloads the file.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(apkUrl));
                    startActivity(intent);
                })
                .setNegativeButton("Kasnije", null)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the biometric-login thread; a database check still running may finish, but no new
        // task is accepted.
        executorService.shutdown();
        // Postavi oznaku prvog pokretanja
        SharedPreferences preferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstRun", true);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // This is where mnuOtisakPrsta gets its value; the biometric methods use it afterwards.
        mnuOtisakPrsta = menu.findItem(R.id.action_fingerprint);
        // Preuzmi trenutnu vrijednost preferenca za biometriju
        mnuOtisakPrsta.setChecked(prefsManager.isBiometricEnabled()); // Postavi stanje menu itema
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so the system never goes on to handle these items itself.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // "Podešavanja" nemaju akciju
        } else if (id == R.id.action_server_settings) {
            prikažiServerBazu(tvNazivFirme);
        } else if (id == R.id.action_licenciranje) {
            prikažiLicenciranje(tvNazivFirme);
        } else if (id == R.id.color_red) {
            updatePrimaryColor(Color.RED);
        } else if (id == R.id.color_green) {
            int darkGreen = Color.parseColor("#1C5D02");
            updatePrimaryColor(darkGreen);
        } else if (id == R.id.color_blue) {
            updatePrimaryColor(Color.BLUE);
        } else if (id == R.id.color_black) {
            updatePrimaryColor(0xFFA9BEBD);
        } else if (id == R.id.color_custom) {
            showColorPicker();
        } else if (id == R.id.action_fingerprint) {
            // Ažuriraj SharedPreferences sa novim stanjem i provjeri stanje menu itema
            item.setChecked(!item.isChecked());
            setBiometricEnabled(item.isChecked());
        } else if (id == R.id.action_azuriranje) {
            checkAppVersion(true);
        } else if (id == R.id.action_izmjene) {
            prikazIzmjenaUProgramu();
        }

        // The listener can return true to notify that the click was handled, false otherwise.
        return true;
    }

    /**
     * Each drawer entry calls the same method as its card, so both paths run the same checks; the
     * drawer is closed afterwards in every case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Kada korisnik odabere stavku u meniju, pozovite odgovarajuću metodu
        if (item.getItemId() == R.id.nav_prijenosnice) {
            prikažiPrijenosnice(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_stanje_mat) {
            prikažiStanjeMat(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_stanje_pos) {
            prikažiStanjePOS(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_artikli) {
            prikažiArtikle(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_prijava) {
            prikažiPrijavuOperatera(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_unos_servera) {
            prikažiServerBazu(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_licenciranje) {
            prikažiLicenciranje(tvNazivFirme);
        } else if (item.getItemId() == R.id.nav_izlaz) {
            // Finishes this activity and all below it in the task, closing the app without a
            // confirmation dialog.
            finishAffinity();
        }

        drawerLayout.closeDrawer(GravityCompat.START); // Zatvori drawer nakon klika
        return true;
    }

    // Override the onStart() method of the activity
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        // Defaults to 0, so the first start always runs the check.
        long lastCheck = preferences.getLong("last_version_check", 0);
        long currentTime = System.currentTimeMillis();

        // 24 sata u milisekundama
        long oneDayInMillis = 24 * 60 * 60 * 1000;

        if (currentTime - lastCheck > oneDayInMillis) {
            checkAppVersion(false);
            // The time is stored as soon as the check starts, whatever its outcome, so a failed
            // check isn't retried until another 24 hours pass.
            preferences.edit().putLong("last_version_check", currentTime).apply();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // Refreshes the labels when the user comes back from another screen, where server,
            // licence or operator may have changed.
            postaviImeServeraIFirme();
        } catch (Exception e) {
            e.printStackTrace(); // Ispisuje detalje greške u logcat-u
        }
    }

    // Override the onResume() method of the activity
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when a licence is set and an operator is logged in, and then either
     * nemaLicencu is true or the operator has both the transfer and warehouse rights. With no
     * operator it opens the login flow and returns false.
     */
    public Boolean provjeriPrijavljenostOperateraiLicencu(boolean nemaLicencu)
    {
        // The licence is re-checked on every call, so a licence change takes effect without
        // restarting the screen.
        GlobalVariables.getInstance().provjeriLicencu(this);
        if(GlobalVariables.getInstance().getPostavljenaLic())
        {
            if(GlobalVariables.getInstance().getPrijavljeniOperater().isEmpty())
            {
                prikažiPrijavuOperatera(this.tvNazivFirme);
                return false;
            }
            else if(nemaLicencu)
            {
                return true;
            }
            else if(GlobalVariables.getInstance().getImaPravoRadaSaPrijenosnicama() && GlobalVariables.getInstance().getImaPravoRadaSaSkladištem())
            {
                return true;
            }
            else
            {
                Toast.makeText(this, "Operater:"+ GlobalVariables.getInstance().getPrijavljeniOperater() +" nema pravo raditi sa prij. ili skl./malop.!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Zatvori drawer ako je otvoren
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the header text as "server/database - shop number" followed by the operator line. For
     * example server "srv:1433", database "DB", number 5 and operator "op1" give "srv/DB -
     * 5\nOperater: op1". It then checks, in order, whether server and database are set and whether
     * a licence exists.
     */
    public void postaviImeServeraIFirme() {
        // Učitaj postavke servera
        Util.učitajPostavkeServera(this);

        // Dohvati podatke iz globalne instance
        String operaterInfo = GlobalVariables.getInstance().getPrijavljeniOperater();
        String nazivOperatera = "Prijavite se!";

        if (!operaterInfo.isEmpty()) {
            nazivOperatera = "Operater: " + operaterInfo;
        }

        // Postavi tekst u TextView tvImeServer
        this.tvImeServera.setText(GlobalVariables.getInstance().getServerName().replace(":1433", "") + "/" + GlobalVariables.getInstance().getDatabaseName() + " - " + GlobalVariables.getInstance().getBrojMaloprodaje() + "\n" + nazivOperatera);
        this.tvNazivFirme.setText(GlobalVariables.getInstance().getImeFirme());

        // Provjeri da li je moguće raditi sa dokumentima
        možeSeRaditi = GlobalVariables.getInstance().getSveJeOkZaRadSaDokumentima();

        // Provjeri da li su server i baza upisani u globalnoj instanci
        Boolean imaGreska = GlobalVariables.getInstance().getServerName().isEmpty() || GlobalVariables.getInstance().getDatabaseName().isEmpty();

        // Ako server ili baza nisu upisani
        if (imaGreska) {
            Toast.makeText(this, "Potrebno je upisati ime servera/baze!", Toast.LENGTH_LONG).show();
            GlobalVariables.getInstance().setPostavljenaLic(false);
            cardLicenciranje.setVisibility(View.VISIBLE); //Prikaži karticu za licenciranje
            return;
        }

        GlobalVariables.getInstance().provjeriLicencu(this);

        // Ako licenca nije postavljena, prikaži poruku korisniku
        if (!GlobalVariables.getInstance().getPostavljenaLic()) {
            Toast.makeText(this, "\nPotrebno je licencirati program!", Toast.LENGTH_LONG).show();
            // The warning is appended to the header text, so the user sees it even after the toast
            // is gone.
            this.tvImeServera.setText(this.tvImeServera.getText() + "\nPotrebno je licencirati program!");
            return;
        }

        // Reached only with server, database and licence all set; the early returns above leave
        // the card's visibility unchanged.
        cardLicenciranje.setVisibility(View.GONE); //Ukloni karticu za licenciranje
    }

    //region POMOĆNE METODE
    public void izlaz(View view) {
        // Create an AlertDialog
        new AlertDialog.Builder(this)
                .setTitle("Izlazak") // Title of the dialog
                .setMessage("Da li ste sigurni da želite zatvoriti Prijenosnice?") // Message to show
                .setPositiveButton("Da", (dialog, which) -> {
                    finishAffinity();// User clicked "Yes", close the app
                })
                .setNegativeButton("Ne", null) // User clicked "No"
                .show();
    }

    /**
     * Needs a reachable database and the full rights check (false skips nothing), and resets the
     * transfer dates before the screen opens.
     */
    public void prikažiPrijenosnice(View view) {
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) && provjeriPrijavljenostOperateraiLicencu(false) )
        {
            Util.resetirajDatumePrijenosnica(this);
            Intent intent = new Intent(this, PrijenosniceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public void prikažiArtikle(View view) {
        // Passing true skips the rights check, so any logged-in operator on a licensed install can
        // view items.
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) && provjeriPrijavljenostOperateraiLicencu(true))
        {
            Intent intent = new Intent(this, PregledArtikalaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Server settings open with no checks, since they must be reachable before any server is
     * configured.
     */
    public void prikažiServerBazu(View view) {
        Intent intent = new Intent(this, SQLSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Requires a reachable database and a known company name; the screen is launched through
     * loginActivityLauncher so its "licencaOK" result refreshes the labels here.
     */
    public void prikažiLicenciranje(View view) {
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) &&
                (!GlobalVariables.getInstance().getImeFirme().isEmpty()) ) {
            Intent intent = new Intent(this, DeviceInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginActivityLauncher.launch(intent);
        }
    }

    /**
     * Opens login only with server and database set and a licence in place; biometricLogin then
     * picks fingerprint or manual login.
     */
    public void prikažiPrijavuOperatera(View view) {
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) &&
                (!GlobalVariables.getInstance().getServerName().isEmpty() && !GlobalVariables.getInstance().getDatabaseName().isEmpty()) &
                GlobalVariables.getInstance().getPostavljenaLic()) {
            biometricLogin();
        }
    }

    public void prikažiStanjeMat(View view) {
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) )
        {
            // The warehouse right is checked here as well, because passing true skips the rights
            // check.
            if(provjeriPrijavljenostOperateraiLicencu(true) & GlobalVariables.getInstance().getImaPravoRadaSaSkladištem())
            {
                Intent intent = new Intent(this, StanjeArtiklaActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // "M" and, below, "R" are the only differences between the two stock screens
                // opened from this activity.
                intent.putExtra("prefixStanja", "M"); // Prefiks vrste stanja
                startActivity(intent);
            }
            else
            {
                // This message also appears when the check failed only because no operator is
                // logged in.
                Toast.makeText(this, "Operater:"+ GlobalVariables.getInstance().getPrijavljeniOperater() +" nema pravo raditi sa skl./malop."+ GlobalVariables.getInstance().getBrojMaloprodaje() +"!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void prikažiStanjePOS(View view) {
        if(DatabaseHelper.daLiJeLiDostupanServerBaza(this) )
        {
            // Same checks as prikažiStanjeMat; only the prefix passed to the screen differs.
            if(provjeriPrijavljenostOperateraiLicencu(true)  & GlobalVariables.getInstance().getImaPravoRadaSaSkladištem())
            {
                Intent intent = new Intent(this, StanjeArtiklaActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Prefix "R" selects the POS stock view in StanjeArtiklaActivity.
                intent.putExtra("prefixStanja", "R"); // Prefiks vrste stanja
                startActivity(intent);
            }
            else
            {
                Toast.makeText(this, "Operater:"+ GlobalVariables.getInstance().getPrijavljeniOperater() +" nema pravo raditi sa skl./malop."+ GlobalVariables.getInstance().getBrojMaloprodaje() +"!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //endregion

}
