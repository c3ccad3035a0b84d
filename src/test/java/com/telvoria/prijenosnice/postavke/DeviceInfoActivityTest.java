/*
 * Tests the device and license screen with a connected database, a fixed ANDROID_ID and a company
 * name set in setUp. The screen shows device data, and the admin password unlocks the license
 * controls. The license request can be copied to the clipboard, e-mailed, shared as a file or
 * saved to Downloads. An invalid license is rejected and a license can be deleted. unutarBiraca
 * checks that a chooser was started and returns the intent it wraps.
 */
package com.telvoria.prijenosnice.postavke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        // The application context is shared with the tests for reading the clipboard and
        // SharedPreferences.
        ctx = RuntimeEnvironment.getApplication();
        // uređaj ima ANDROID_ID (Robolectric ga sam ne postavlja)
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // stanje koje ostavlja glavni ekran nakon čitanja Config
        GlobalVariables.getInstance().setImeFirme("Demo d.o.o.");
    }

    /**
     * setup() takes the activity through to resume, so the views are filled before any assertion.
     */
    private DeviceInfoActivity otvori() {
        return Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
    }

    private static String tekst(DeviceInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void otkljucaj(DeviceInfoActivity a) {
        // interna lozinka iz DeviceInfoActivity (nije licenca)
        ((TextView) a.findViewById(R.id.etAdminPasword)).setText("ADMIN_PLACEHOLDER");
        a.findViewById(R.id.btnAdminOtključaj).performClick();
    }

    /**
     * Takes the next started activity, which must be a chooser, and returns the intent inside
     * EXTRA_INTENT.
     */
    private static Intent unutarBiraca(DeviceInfoActivity a) {
        Intent birac = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, birac.getAction());
        return birac.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void podaciUredajaIOtkljucavanje() {
        DeviceInfoActivity a = otvori();
        assertEquals("Naziv firme: Demo d.o.o.", tekst(a, R.id.imeFirme));
        assertTrue(tekst(a, R.id.device_name).startsWith("Ime uređaja: "));
        // The ANDROID_ID set in setUp is shown in upper case: "a1b2c3d4e5f60718" becomes
        // "A1B2C3D4E5F60718".
        assertEquals("ID uređaja: A1B2C3D4E5F60718", tekst(a, R.id.serial_number));
        assertTrue(tekst(a, R.id.regBroj).startsWith("Registarski broj: 53"));
        // The three license controls stay disabled until otkljucaj is called.
        assertFalse(a.findViewById(R.id.etLicense).isEnabled());
        assertFalse(a.findViewById(R.id.save_license).isEnabled());
        assertFalse(a.findViewById(R.id.btnObrišiLicencu).isEnabled());

        otkljucaj(a);
        assertEquals("Otključano", tekst(a, R.id.btnAdminOtključaj));
        assertTrue(a.findViewById(R.id.etLicense).isEnabled());
        assertTrue(a.findViewById(R.id.save_license).isEnabled());
        assertTrue(a.findViewById(R.id.btnObrišiLicencu).isEnabled());
    }

    @Test
    public void zahtjevUClipboard() {
        DeviceInfoActivity a = otvori();
        a.findViewById(R.id.btnCopyToClipboard).performClick();
        // Reads the text of the first item of the primary clip that the button placed on the
        // clipboard.
        String zahtjev = ctx.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(zahtjev.startsWith("Zahtjev za licenciranje Android Prijenosnica\nNaziv firme: Demo d.o.o.\n"));
        assertTrue(zahtjev.contains("Ime servera: localhost\nIme baze: PRIJENOSNICE\n"));
        assertEquals("Tekst je kopiran u clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zahtjevEmailom() {
        DeviceInfoActivity a = otvori();
        a.findViewById(R.id.send_email_licence).performClick();
        Intent mail = unutarBiraca(a);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Naziv firme: Demo d.o.o."));
    }

    @Test
    public void zahtjevKaoDatoteka() {
        DeviceInfoActivity a = otvori();
        // This button shares the request as a file: the chooser's stream URI uses the ".provider"
        // authority and a path under /documents.
        a.findViewById(R.id.send_bluetooth).performClick();
        Intent dijeli = unutarBiraca(a);
        Uri uri = dijeli.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telvoria.prijenosnice.provider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/documents/Zahtjev za licenciranje Prijenosnice "));
    }

    @Test
    public void zahtjevUDownloads() {
        // uređaj je dao pristup svim datotekama; MediaStore Downloads je Robolectricov ContentResolver
        ShadowEnvironment.addExternalDir("emulated");
        // Granting MANAGE_EXTERNAL_STORAGE on the application lets the activity take its save
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        DeviceInfoActivity a = otvori();
        ShadowContentResolver cr = shadowOf(a.getContentResolver());
        ByteArrayOutputStream datoteka = new ByteArrayOutputStream();
        // The stream is registered for row id 1, which the first insert into MediaStore Downloads
        // is expected to get, so the written text can be captured.
        cr.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), datoteka);

        a.findViewById(R.id.btnSpremiUDownload).performClick();
        assertEquals("Datoteka je spremljena u Download direktoriju!", ShadowToast.getTextOfLatestToast());
        // The first insert must target the "Download" relative path.
        assertEquals("Download", cr.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Files.FileColumns.RELATIVE_PATH));
        assertTrue(datoteka.toString().startsWith("Zahtjev za licenciranje Android Prijenosnica\n"));
    }

    @Test
    public void neispravnaLicencaSeOdbija() {
        DeviceInfoActivity a = otvori();
        otkljucaj(a);
        ((TextView) a.findViewById(R.id.etLicense)).setText("NEISPRAVNO");
        a.findViewById(R.id.save_license).performClick();
        // The latest dialog carries the rejection message, nothing is stored as license_key, and
        // the activity stays open.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Licenca nije ispravna!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("license_key", ""));
        assertFalse(a.isFinishing());
    }

    @Test
    public void brisanjeLicence() {
        DeviceInfoActivity a = otvori();
        otkljucaj(a);
        ((TextView) a.findViewById(R.id.etLicense)).setText("NEISPRAVNO");
        a.findViewById(R.id.btnObrišiLicencu).performClick();
        // Runs work posted to the main looper so that the field reset and the toast have happened
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("", tekst(a, R.id.etLicense));
        // The default "x" means the assertion passes only if an empty value was actually stored
        // under license_key.
        assertEquals("", ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("license_key", "x"));
        assertTrue(ShadowToast.showedToast("Licenca izbrisana!"));
    }
}
