/*
 * Robolectric tests for MainActivity. Each test starts from fresh GlobalVariables connected to a
 * freshly seeded database, and most write server settings before launching. Tests act through
 * cards, drawer items, toolbar menu items or reflective calls to private login methods. They then
 * check the next started activity, dialogs, toasts, the header text or saved preferences. Anything
 * done on background threads is awaited with PomocTestovima.cekaj before assertions.
 */
package com.telvoria.prijenosnice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.telvoria.prijenosnice.postavke.BiometricPrefsManager;
import com.telvoria.prijenosnice.postavke.DeviceInfoActivity;
import com.telvoria.prijenosnice.postavke.PrijavaKorisnikaActivity;
import com.telvoria.prijenosnice.postavke.SQLSettingsActivity;
import com.telvoria.prijenosnice.postavke.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // This resets GlobalVariables and recreates the schema. Server preferences are not written
        // here, so tests that need a configured server call spremiPostavkeServera themselves,
        // before pokreni.
        PomocTestovima.spojiNaBazu();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs create, start and resume. Idling then runs work the activity posted during
     * start-up, such as its settings and licence checks.
     */
    private ActivityController<MainActivity> pokreni() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /**
     * The header TextView combines the server and database, shop number, operator and status
     * messages, so tests match its beginning, end or a substring.
     */
    private static String zaglavlje(Activity a) {
        return ((TextView) a.findViewById(R.id.tvImeServera)).getText().toString();
    }

    private static void klikniMeni(MainActivity main, int id) {
        // performIdentifierAction goes through the same handler as a user tap on the toolbar menu
        // item. Idling lets any dialog or recreation it triggers complete.
        main.toolbar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postavkeServeraIzKarticeLadiceIMenija() {
        MainActivity main = pokreni().get();
        main.findViewById(R.id.cardPostavkeServera).performClick();
        assertEquals(SQLSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_unos_servera, 0);
        assertEquals(SQLSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        klikniMeni(main, R.id.action_server_settings);
        assertEquals(SQLSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenciranjeIzKarticeLadiceIMenija() {
        // With settings saved, the firm name in the next assert comes from the seeded database
        // during start-up.
        PomocTestovima.spremiPostavkeServera(ctx);
        MainActivity main = pokreni().get();
        assertEquals("Demo d.o.o.", ((TextView) main.findViewById(R.id.tvNazivFirme)).getText().toString());
        main.findViewById(R.id.cardLicenciranje).performClick();
        // Licensing is started for a result, so it is read from getNextStartedActivityForResult
        // and not getNextStartedActivity.
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_licenciranje, 0);
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        klikniMeni(main, R.id.action_licenciranje);
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void bezLicenceKarticeSeNeOtvaraju() {
        PomocTestovima.spremiPostavkeServera(ctx);
        MainActivity main = pokreni().get();
        assertTrue(zaglavlje(main).endsWith("Prijavite se!\nPotrebno je licencirati program!"));
        assertTrue(ShadowToast.showedToast("\nPotrebno je licencirati program!"));
        main.findViewById(R.id.cardPrijenosnice).performClick();
        main.findViewById(R.id.cardArtikli).performClick();
        main.findViewById(R.id.cardStanjeMat).performClick();
        main.findViewById(R.id.cardStanjePOS).performClick();
        main.findViewById(R.id.cardPrijavaOperatera).performClick();
        // Both queues are checked because some cards start activities for a result and others
        // start them plainly. Null in both means none of the five clicks started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void nedostupanServerDajePoruku() {
        PomocTestovima.spremiPostavkeServera(ctx);
        // commit writes synchronously, so MainActivity reads the changed server name during setup.
        ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().putString("serverName", "127.0.0.2").commit();
        MainActivity main = pokreni().get();
        main.findViewById(R.id.cardPrijenosnice).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message joins the server name and database name with a slash. The card click shows
        // this dialog and starts nothing.
        assertEquals("Konekcija sa serverom/bazom: 127.0.0.2/PRIJENOSNICE nije moguća!",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void prijavaOperateraIPonudaOtiska() throws Exception {
        PomocTestovima.spremiPostavkeServera(ctx);
        // Biometrics are made available before launch, because MainActivity checks for them at
        // start-up.
        omoguciBiometriju();
        MainActivity main = pokreni().get();
        // prijava je iza provjere licence: pokreće se ono što biometricLogin radi bez otiska
        ReflectionHelpers.callInstanceMethod(main, "manualLogin");
        // The same Intent is reused to build the login activity and, below, to route its result
        // back, so requestCode matching works.
        Intent zahtjev = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PrijavaKorisnikaActivity.class.getName(), zahtjev.getComponent().getClassName());

        PrijavaKorisnikaActivity prijava = Robolectric.buildActivity(PrijavaKorisnikaActivity.class, zahtjev).setup().get();
        ((TextView) prijava.findViewById(R.id.etUsername)).setText("MARKO");
        ((TextView) prijava.findViewById(R.id.etPassword)).setText("1234");
        prijava.findViewById(R.id.btnLogin).performClick();
        // The credential check finishes the login activity from background work, so the test waits
        // for isFinishing and does not assert right away.
        PomocTestovima.cekaj(prijava::isFinishing);
        // Robolectric does not pass results between activities on its own, so the login result is
        // handed to MainActivity here.
        shadowOf(main).receiveResult(zahtjev, shadowOf(prijava).getResultCode(), shadowOf(prijava).getResultIntent());

        // Both permission flags are set by loading that happens after the result arrives, so the
        // test waits for both.
        PomocTestovima.cekaj(() -> GlobalVariables.getInstance().getImaPravoRadaSaPrijenosnicama()
                && GlobalVariables.getInstance().getImaPravoRadaSaSkladištem());
        assertTrue(zaglavlje(main).startsWith("localhost/PRIJENOSNICE - 1\nOperater: MARKO"));

        // After a manual login on a device with biometrics available and not yet enabled,
        // MainActivity offers to enable them. Accepting saves the preference and checks the
        // fingerprint menu item.
        AlertDialog ponuda = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Želite li koristiti biometriju za lakšu prijavu?",
                ((TextView) ponuda.findViewById(android.R.id.message)).getText().toString());
        ponuda.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("Biometrija omogućena!"));
        assertTrue(new BiometricPrefsManager(ctx).isBiometricEnabled());
        assertTrue(main.mnuOtisakPrsta.isChecked());
    }

    @Test
    public void prijavaOtiskomPrsta() throws Exception {
        PomocTestovima.spremiPostavkeServera(ctx);
        omoguciBiometriju();
        // The stored password goes through Util.translate with Util.cDesGreska, as the app stores
        // it, and the last argument marks biometrics as enabled.
        new BiometricPrefsManager(ctx).saveUser("MARKO", Util.translate("1234", Util.cDesGreska()), true);
        MainActivity main = pokreni().get();
        ReflectionHelpers.callInstanceMethod(main, "biometricLogin");
        // The prompt is shown through posted work, so the looper must run before the shadow can
        // succeed the current session.
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        PomocTestovima.cekaj(() -> !GlobalVariables.getInstance().getPrijavljeniOperater().isEmpty());
        assertTrue(ShadowToast.showedToast("Dobrodošao, MARKO"));
        // The operator password in GlobalVariables comes back as plain text, so the login path
        // reverses the translation on the stored value.
        assertEquals("1234", GlobalVariables.getInstance().getLozinkaOperatera());
        assertTrue(zaglavlje(main).contains("Operater: MARKO"));
    }

    @Test
    public void iskljucenjeOtiskaIzMenija() {
        // A saved user with the enabled flag makes the fingerprint item start out checked.
        // Clicking it turns biometrics off and clears the saved data.
        new BiometricPrefsManager(ctx).saveUser("MARKO", Util.translate("1234", Util.cDesGreska()), true);
        MainActivity main = pokreni().get();
        assertTrue(main.mnuOtisakPrsta.isChecked());
        klikniMeni(main, R.id.action_fingerprint);
        assertFalse(main.mnuOtisakPrsta.isChecked());
        assertFalse(new BiometricPrefsManager(ctx).isBiometricEnabled());
        assertTrue(ShadowToast.showedToast("Biometrija isključena i obrisani povezani podaci!"));
    }

    @Test
    public void bojaIzMenijaOstajeNakonPonovnogStvaranja() throws Exception {
        ActivityController<MainActivity> c = pokreni();
        klikniMeni(c.get(), R.id.color_green);
        // c.get() is read again after the click, so the asserts use whatever instance the
        // controller holds once the colour change has been applied.
        MainActivity nova = c.get();
        int zelena = Color.parseColor("#1C5D02");
        assertEquals(zelena, ((ColorDrawable) nova.toolbar.getBackground()).getColor());
        assertEquals(zelena, nova.getWindow().getStatusBarColor());
        assertEquals(zelena, ((ColorDrawable) nova.findViewById(R.id.cardIzlaz).getBackground()).getColor());
        // novi proces: BaseActivity čita boju iz postavki
        PomocTestovima.resetirajGlobalno();
        assertEquals(zelena, ((ColorDrawable) pokreni().get().toolbar.getBackground()).getColor());
    }

    @Test
    public void odabirBojeIzBiraca() {
        ActivityController<MainActivity> c = pokreni();
        klikniMeni(c.get(), R.id.color_custom);
        Dialog birac = ShadowDialog.getLatestDialog();
        assertTrue(birac.isShowing());
        ((android.app.AlertDialog) birac).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming without choosing stores red, and the default of 0 would show if nothing had
        // been saved under primary_dynamic.
        assertEquals(Color.RED, ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getInt("primary_dynamic", 0));
        assertEquals(Color.RED, c.get().getWindow().getStatusBarColor());
    }

    @Test
    public void izmjeneUProgramu() {
        MainActivity main = pokreni().get();
        klikniMeni(main, R.id.action_izmjene);
        Intent i = shadowOf(main).getNextStartedActivity();
        // The changelog activity is built with the intent MainActivity started, so its view is
        // filled the same way the app fills it.
        IzmjeneActivity izmjene = Robolectric.buildActivity(IzmjeneActivity.class, i).setup().get();
        String tekst = ((TextView) izmjene.findViewById(R.id.txtChangeLog)).getText().toString();
        assertTrue(tekst.startsWith("Izmjene u programu Android Prijenosnice"));
        assertTrue(tekst.contains("Verzija 26.3.5"));
    }

    @Test
    public void provjeraAzuriranjaBezMreze() {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        // An empty NetworkCapabilities on the active network has no internet capability, so the
        // update check stops at its network test and shows the toast.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        MainActivity main = pokreni().get();
        klikniMeni(main, R.id.action_azuriranje);
        assertEquals("Nema internet veze!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void izlazTraziPotvrdu() {
        MainActivity main = pokreni().get();
        main.findViewById(R.id.cardIzlaz).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Da li ste sigurni da želite zatvoriti Prijenosnice?",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The dialog alone must not close the activity. Only the positive button finishes it,
        // after its handler runs on the looper.
        assertFalse(main.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /**
     * Makes the framework BiometricManager report that strong biometric authentication is
     * possible.
     */
    private void omoguciBiometriju() {
        ShadowBiometricManager bm = Shadow.extract(ctx.getSystemService(BiometricManager.class));
        bm.setCanAuthenticate(true);
        bm.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }
}
