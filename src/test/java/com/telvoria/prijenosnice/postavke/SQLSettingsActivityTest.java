/*
 * Tests SQLSettingsActivity, where connection profiles are entered, saved, listed, selected,
 * deleted and tried, after PomocTestovima.spojiNaBazu. upisi fills every form field. red lays out
 * the profile RecyclerView so that row holders exist. ikona reads which drawable resource a row's
 * status icon came from, and poruka reads the latest AlertDialog's message. One test opens the
 * screen through MainActivity's card and, after saving, brings MainActivity back to check its
 * server header and company name.
 */
package com.telvoria.prijenosnice.postavke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.MainActivity;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SQLSettingsActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        ctx = RuntimeEnvironment.getApplication();
    }

    private SQLSettingsActivity otvori() {
        return Robolectric.buildActivity(SQLSettingsActivity.class).setup().get();
    }

    private static void upisi(SQLSettingsActivity a, String profil, String server, String lozinka) {
        ((TextView) a.findViewById(R.id.etProfileName)).setText(profil);
        ((TextView) a.findViewById(R.id.etServerName)).setText(server);
        ((TextView) a.findViewById(R.id.etInstanceName)).setText("");
        ((TextView) a.findViewById(R.id.etDatabaseName)).setText(PomocTestovima.BAZA);
        ((TextView) a.findViewById(R.id.etUsername)).setText(PomocTestovima.KORISNIK);
        ((TextView) a.findViewById(R.id.etPassword)).setText(lozinka);
        ((TextView) a.findViewById(R.id.etBrojMaloprodaje)).setText("1");
    }

    private static RecyclerView.ViewHolder red(SQLSettingsActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rvProfiles);
        // Measuring and laying out in a fixed 1000 by 2000 box binds the rows, so
        // findViewHolderForAdapterPosition can return a holder for position i.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i);
    }

    private static int ikona(RecyclerView.ViewHolder h) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so rows are
        // compared with R.drawable constants.
        return shadowOf(((ImageView) h.itemView.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId();
    }

    private static String poruka() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Gives an empty string while no dialog has been shown, which lets callers wait with
        // !poruka().isEmpty().
        return d == null ? "" : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void spremanjeProfilaPaGlavniEkranPokazujeServerIFirmu() {
        ActivityController<MainActivity> glavni = Robolectric.buildActivity(MainActivity.class).setup();
        glavni.get().findViewById(R.id.cardPostavkeServera).performClick();
        // The click's Intent is captured rather than followed; it is used to build
        // SQLSettingsActivity, while MainActivity is paused and stopped as it would be behind it.
        Intent i = shadowOf(glavni.get()).getNextStartedActivity();
        glavni.pause().stop();

        SQLSettingsActivity a = Robolectric.buildActivity(SQLSettingsActivity.class, i).setup().get();
        upisi(a, "Demo", "localhost", PomocTestovima.LOZINKA);
        a.findViewById(R.id.btnSaveProfile).performClick();
        assertTrue(ShadowToast.showedToast("Profil spremljen!"));
        // Saving also writes the server into AppPreferences, not only into the profile list.
        assertEquals("localhost", ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("serverName", ""));
        assertEquals(1, ProfileManager.getProfiles(ctx).size());
        a.finish();

        // restart and resume run MainActivity's return-to-front callbacks, after which its header
        // and company name must reflect the saved profile.
        glavni.restart().resume();
        String zaglavlje = ((TextView) glavni.get().findViewById(R.id.tvImeServera)).getText().toString();
        // The header must begin with these two lines and may go on after them. Passing zaglavlje
        // as the message shows the actual text on failure.
        assertTrue(zaglavlje, zaglavlje.startsWith("localhost/PRIJENOSNICE - 1\nPrijavite se!"));
        assertEquals("Demo d.o.o.", ((TextView) glavni.get().findViewById(R.id.tvNazivFirme)).getText().toString());
    }

    @Test
    public void profiliOnlineIOfflineOdabirIBrisanje() throws Exception {
        SQLSettingsActivity a = otvori();
        upisi(a, "Demo", "localhost", PomocTestovima.LOZINKA);
        a.findViewById(R.id.btnSaveProfile).performClick();
        upisi(a, "Kriva", "localhost", "kriva");
        a.findViewById(R.id.btnSaveProfile).performClick();

        // The wait ends only when neither row shows ic_sync. After that, the profile with the
        // right password must show ic_wifi_on and the one with "kriva" must show ic_wifi_off.
        PomocTestovima.cekaj(() -> ikona(red(a, 0)) != R.drawable.ic_sync && ikona(red(a, 1)) != R.drawable.ic_sync);
        assertEquals("Demo", ((TextView) red(a, 0).itemView.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals(R.drawable.ic_wifi_on, ikona(red(a, 0)));
        assertEquals(R.drawable.ic_wifi_off, ikona(red(a, 1)));

        // Clicking a row loads that profile back into the form, its password included.
        red(a, 0).itemView.performClick();
        assertEquals("Demo", ((TextView) a.findViewById(R.id.etProfileName)).getText().toString());
        assertEquals(PomocTestovima.LOZINKA, ((TextView) a.findViewById(R.id.etPassword)).getText().toString());

        View brisi = red(a, 1).itemView.findViewById(R.id.btnDeleteProfile);
        brisi.performClick();
        brisi.performClick(); // drugi dodir prije kraja animacije brisanja
        // Two clicks on the same delete button must remove just one profile: the stored list and
        // the adapter both keep only Demo.
        assertTrue(ShadowToast.showedToast("Profil obrisan!"));
        assertEquals(1, ProfileManager.getProfiles(ctx).size());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvProfiles)).getAdapter().getItemCount());
    }

    @Test
    public void bezNazivaProfilaNemaSpremanja() {
        SQLSettingsActivity a = otvori();
        upisi(a, "", "localhost", PomocTestovima.LOZINKA);
        a.findViewById(R.id.btnSaveProfile).performClick();
        // Validation stops the save before anything reaches ProfileManager.
        assertEquals("Naziv profila i servera su obavezni", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileManager.getProfiles(ctx).isEmpty());
    }

    @Test
    public void testVezeUspjeloIzmjenaBaze() throws Exception {
        SQLSettingsActivity a = otvori();
        upisi(a, "Demo", "localhost", PomocTestovima.LOZINKA);
        a.findViewById(R.id.fabTestVeze).performClick();
        // veza se provjerava u pozadini: klik se vraća prije rezultata
        assertEquals("", poruka());
        // The expected text contains two spaces and is compared exactly.
        PomocTestovima.cekaj(() -> !poruka().isEmpty());
        assertEquals("Konekcija  uspjela", poruka());
        PomocTestovima.cekaj(() -> ShadowToast.showedToast("Izvršena izmjena baze!"));
        // A successful connection test is also followed by the toast for a schema change. The
        // value stored under last_izmjenabaze_version in AppPrefs, a separate file from
        // AppPreferences, must then be 260305.
        assertEquals(260305, ctx.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("last_izmjenabaze_version", 0));
    }

    @Test
    public void testVezeKrivaLozinka() throws Exception {
        SQLSettingsActivity a = otvori();
        upisi(a, "Demo", "localhost", "kriva");
        a.findViewById(R.id.fabTestVeze).performClick();
        PomocTestovima.cekaj(() -> !poruka().isEmpty());
        // A wrong password shows its message in the same dialog, not as a toast.
        assertEquals("Konekcija nije uspjela", poruka());
    }

    @Test
    public void prevelikBrojMaloprodajeOdbijaSpremanjeAliNeTestVeze() throws Exception {
        SQLSettingsActivity a = otvori();
        upisi(a, "Demo", "localhost", PomocTestovima.LOZINKA);
        ((TextView) a.findViewById(R.id.etBrojMaloprodaje)).setText("99999999999");
        a.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals("Broj skladišta/maloprodaje nije ispravan", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileManager.getProfiles(ctx).isEmpty());

        a.findViewById(R.id.fabTestVeze).performClick();
        PomocTestovima.cekaj(() -> !poruka().isEmpty());
        assertEquals("Konekcija  uspjela", poruka());
    }
}
