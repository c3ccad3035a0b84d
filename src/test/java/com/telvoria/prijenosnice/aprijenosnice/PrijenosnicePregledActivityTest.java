/*
 * Drives the slip header screen PrijenosnicePregledActivity under Robolectric, on the same
 * database as the list tests. Most tests open it as the list does: otvori builds
 * PrijenosniceActivity, clicks a row or the new button, and replays the captured intent. Each test
 * fills or edits the form and presses save or delete. It then checks the next started activity,
 * the toasts and the result, and reads the stored MPrenos row through redIzBaze. The data holds
 * slips 1 and 2, and slip 1 has items, so a new slip gets number 3 and a delete of slip 1 is
 * refused.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Zaglavlje prijenosnice, otvoreno namjerama koje šalje popis prijenosnica. */
@RunWith(RobolectricTestRunner.class)
public class PrijenosnicePregledActivityTest {

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    @Test
    public void novaDobivaBrojKupcaISpremaSe() throws Exception {
        // The test waits until save is enabled. Number 3 is the next one after the two existing
        // slips, and a new slip shows no delete button.
        PrijenosnicePregledActivity h = otvori(-1);
        View spremi = h.findViewById(R.id.btnSpremi);
        PomocTestovima.cekaj(spremi::isEnabled);
        assertEquals("3", tekst(h, R.id.etBroj));
        assertEquals(View.GONE, h.findViewById(R.id.btnObriši).getVisibility());

        AutoCompleteTextView kupac = h.findViewById(R.id.autoCompleteTextView);
        kupac.setText("Ku");
        // Typing two letters fills the dropdown adapter; with this data exactly one customer
        // matches, shown as its name followed by its code in parentheses.
        PomocTestovima.cekaj(() -> kupac.getAdapter() != null && kupac.isPopupShowing());
        assertEquals(1, kupac.getAdapter().getCount());
        assertEquals("Kupac Prvi d.o.o. (101)",
                ((TextView) kupac.getAdapter().getView(0, null, new FrameLayout(h))).getText().toString());
        // Choosing the suggestion writes the same display text into the field.
        kupac.setListSelection(0);
        kupac.performCompletion();
        assertEquals("Kupac Prvi d.o.o. (101)", kupac.getText().toString());

        // The date is 2 January of the current year; it is set through the picker and then shown
        // as dd.MM.yy.
        Calendar drugiSijecnja = Calendar.getInstance();
        drugiSijecnja.set(drugiSijecnja.get(Calendar.YEAR), Calendar.JANUARY, 2);
        h.findViewById(R.id.etDatum).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dp.updateDate(drugiSijecnja.get(Calendar.YEAR), Calendar.JANUARY, 2);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String datum = new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(drugiSijecnja.getTime());
        assertEquals(datum, tekst(h, R.id.etDatum));
        ((EditText) h.findViewById(R.id.etOpis1)).setText("Dostava Jadran");
        // One click turns EDI on, which the stored ZaEDI value TRUE confirms below.
        h.findViewById(R.id.switchZaEDI).performClick();

        // A successful save finishes the header and opens the items screen with the slip number;
        // here etOpis2 is empty and the brojNarudžbe extra is 0.
        spremi.performClick();
        Intent stavke = cekajPokrenutu(h);
        assertEquals(PrijenosnicaStavkeActivity.class.getName(), stavke.getComponent().getClassName());
        assertEquals(3, stavke.getIntExtra("broj", 0));
        assertEquals(0, stavke.getIntExtra("brojNarudžbe", -1));
        assertTrue(h.isFinishing());
        // redIzBaze joins the columns with |: customer code, the date at midnight, Opis1, Zavrsena
        // FALSE, ZaEDI TRUE and the operator MARKO.
        assertEquals("101|" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(drugiSijecnja.getTime()) + " 00:00:00|Dostava Jadran|FALSE|TRUE|MARKO",
                redIzBaze("SELECT ŠifraKom, Datum, Opis1, Zavrsena, ZaEDI, Obradio FROM MPrenos WHERE Broj=3"));
    }

    @Test
    public void novaBezProslijedenePrijenosniceDobivaBrojISprema() throws Exception {
        // Only the mode extra is set, with no Prijenosnica, and the screen still picks number 3
        // and saves.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrijenosnicePregledActivity.class)
                .putExtra("što1Novi2Izmjena3Brisanje", 1);
        PrijenosnicePregledActivity h = Robolectric.buildActivity(PrijenosnicePregledActivity.class, i).setup().get();
        View spremi = h.findViewById(R.id.btnSpremi);
        PomocTestovima.cekaj(spremi::isEnabled);
        assertEquals("3", tekst(h, R.id.etBroj));
        ((AutoCompleteTextView) h.findViewById(R.id.autoCompleteTextView)).setText("Kupac Prvi d.o.o. (101)");
        spremi.performClick();
        assertEquals(3, cekajPokrenutu(h).getIntExtra("broj", 0));
        assertEquals("101", redIzBaze("SELECT ŠifraKom FROM MPrenos WHERE Broj=3"));
    }

    @Test
    public void bezKupcaSeNeSprema() throws Exception {
        PrijenosnicePregledActivity h = otvori(-1);
        View spremi = h.findViewById(R.id.btnSpremi);
        PomocTestovima.cekaj(spremi::isEnabled);
        // Saving with an empty customer field only shows a toast; the count query shows that no
        // slip 3 was written.
        spremi.performClick();
        assertEquals("Unesite komitenta!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", redIzBaze("SELECT COUNT(*) FROM MPrenos WHERE Broj=3"));
    }

    @Test
    public void izmjenaSpremaIOtvaraStavkeSNarudzbom() throws Exception {
        // Row 0 is slip 2 with customer 102. etOpis2 shows 5, and the same 5 comes back as the
        // brojNarudžbe extra after saving.
        PrijenosnicePregledActivity h = otvori(0);
        assertEquals("2", tekst(h, R.id.etBroj));
        assertEquals("Trgovina Jadran  (102)", tekst(h, R.id.autoCompleteTextView));
        assertEquals("5", tekst(h, R.id.etOpis2));
        assertEquals("Obradio: MARKO", tekst(h, R.id.tvObradio));
        ((EditText) h.findViewById(R.id.etOpis1)).setText("Izmijenjeno");
        // Clicking the completed switch flips the stored Zavrsena to TRUE, which is checked
        // together with the new Opis1.
        h.findViewById(R.id.switchZavrsena).performClick();

        h.findViewById(R.id.btnSpremi).performClick();
        Intent stavke = cekajPokrenutu(h);
        assertEquals(2, stavke.getIntExtra("broj", 0));
        assertEquals(5, stavke.getIntExtra("brojNarudžbe", 0));
        assertEquals("Izmijenjeno|TRUE", redIzBaze("SELECT Opis1, Zavrsena FROM MPrenos WHERE Broj=2"));
    }

    @Test
    public void brisanjeSamoBezStavki() throws Exception {
        // Inserts slip 3 with no items first, so the list has three rows: row 0 is slip 3 and row
        // 2 is slip 1.
        izvrsi("INSERT INTO MPrenos (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, ŠifraKom, Datum, Opis1, Opis2, Zavrsena, ZaEDI, Obradio) "
                + "VALUES (1, 3, YEAR(GETDATE()), 1, 101, CAST(GETDATE() AS date), '', '', 0, 0, 'MARKO')");
        // 1 ima stavke: ostaje
        PrijenosnicePregledActivity sStavkama = otvori(2);
        assertEquals("1", tekst(sStavkama, R.id.etBroj));
        obrisiIPotvrdi(sStavkama);
        // After the refused delete the screen stays open and slip 1 is still in the table.
        PomocTestovima.cekaj(() -> "Prij. br. 1 nije obrisana. Možda ima stavke!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sStavkama.isFinishing());
        assertEquals("1", redIzBaze("SELECT COUNT(*) FROM MPrenos WHERE Broj=1"));

        PrijenosnicePregledActivity bez = otvori(0);
        assertEquals("3", tekst(bez, R.id.etBroj));
        obrisiIPotvrdi(bez);
        // A successful delete finishes the screen with RESULT_OK and the result extra deleted, and
        // slip 3 is gone from the table.
        PomocTestovima.cekaj(bez::isFinishing);
        assertEquals("Prijenosnica obrisana!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(bez).getResultCode());
        assertEquals("deleted", shadowOf(bez).getResultIntent().getStringExtra("result"));
        assertEquals("0", redIzBaze("SELECT COUNT(*) FROM MPrenos WHERE Broj=3"));
    }

    /**
     * Clicks delete and checks that the confirmation message starts with the prompt. It then
     * confirms with the positive button and idles the main looper, so that the toast or finish is
     * applied before the caller checks it.
     */
    private static void obrisiIPotvrdi(PrijenosnicePregledActivity h) {
        h.findViewById(R.id.btnObriši).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Da li želite obrisati prijenosnicu: "));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Zaglavlje kako ga otvara popis: red (0 = prvi) ili -1 za gumb "Nova". */
    static PrijenosnicePregledActivity otvori(int red) throws Exception {
        // Waits only for at least one row, because a caller may add rows first; a row click needs
        // a layout pass, while the new button does not.
        PrijenosniceActivity popis = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = popis.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() > 0);
        if (red < 0) {
            popis.findViewById(R.id.btnNovi).performClick();
        } else {
            PrijenosniceActivityTest.rasporedi(rv);
            rv.getChildAt(red).performClick();
        }
        // The intent the list would have started is replayed into a new header activity, so its
        // extras are the ones real navigation sends.
        Intent i = shadowOf(popis).getNextStartedActivity();
        return Robolectric.buildActivity(PrijenosnicePregledActivity.class, i).setup().get();
    }

    /**
     * Waits until some activity has been started, using peek so that the intent stays queued, and
     * then takes it with get. If the activity started more than one, the earliest is returned.
     */
    static Intent cekajPokrenutu(Activity a) throws Exception {
        PomocTestovima.cekaj(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String tekst(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs a query and flattens the whole result to text: the columns of a row are joined with |
     * and the rows with ;. Two rows of two columns give a|b;c|d, and no rows give an empty string.
     * A SQL NULL comes back from getString as null, and StringBuilder appends it as the text null.
     */
    static String redIzBaze(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(sb.length() > 0 && i == 1 ? ";" : i > 1 ? "|" : "").append(rs.getString(i));
                }
            }
            return sb.toString();
        }
    }

    /**
     * Executes one statement of any kind on a new connection; it is public so that the list tests
     * can change rows too.
     */
    public static void izvrsi(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }
}
