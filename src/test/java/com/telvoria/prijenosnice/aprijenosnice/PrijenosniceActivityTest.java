/*
 * Drives the slip list screen under Robolectric against the database whose connection string
 * GlobalVariables holds, after setUp calls PomocTestovima.spojiNaBazu and prijavljenOperater
 * before each test. Each test builds PrijenosniceActivity and hands PomocTestovima.cekaj the
 * expected adapter row count. It then lays the RecyclerView out with rasporedi so that child rows
 * exist and can be read or clicked. The tests check the row texts and styling, the intents that
 * open PrijenosnicePregledActivity, the date-period filter with its saved preference, and paging
 * with refresh. The data starts with two slips, numbers 1 and 2, and upisiPrijenosnicu adds more.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Popis prijenosnica na zamjeni za SQL Server, iza provjere licence s prijavljenim operaterom. */
@RunWith(RobolectricTestRunner.class)
public class PrijenosniceActivityTest {

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    @Test
    public void popisOtvaraPrijenosnicuINovu() throws Exception {
        PrijenosniceActivity a = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvPrijenosnice);
        // Waits for exactly the two starting rows, because the assertions below read both
        // children.
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt would return null.
        rasporedi(rv);
        assertEquals("Prijenosnice (skl.1)", a.getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoData).getVisibility());
        // Row 0 is slip 2, so the higher number is listed first, and row 1 is the completed slip.
        View red = rv.getChildAt(0);
        assertEquals("2", tekst(red, R.id.tvBroj));
        assertEquals("Trgovina Jadran  (102)", tekst(red, R.id.tvImeKomitŠifra));
        assertEquals("Završena", tekst(rv.getChildAt(1), R.id.tvZavrsena));

        // A row click starts the header screen with the extra što1Novi2Izmjena3Brisanje set to 2
        // and that row's Prijenosnica, whose number is 2.
        red.performClick();
        Intent otvori = shadowOf(a).getNextStartedActivity();
        assertEquals(PrijenosnicePregledActivity.class.getName(), otvori.getComponent().getClassName());
        assertEquals(2, otvori.getIntExtra("što1Novi2Izmjena3Brisanje", 0));
        assertEquals(2, ((Prijenosnica) otvori.getSerializableExtra("prijenosnica")).getBroj().intValue());

        // The new button sends value 1 of the same extra and a Prijenosnica whose number is still
        // 0; the header screen assigns the real number.
        a.findViewById(R.id.btnNovi).performClick();
        Intent nova = shadowOf(a).getNextStartedActivity();
        assertEquals(PrijenosnicePregledActivity.class.getName(), nova.getComponent().getClassName());
        assertEquals(1, nova.getIntExtra("što1Novi2Izmjena3Brisanje", 0));
        assertEquals(0, ((Prijenosnica) nova.getSerializableExtra("prijenosnica")).getBroj().intValue());
    }

    @Test
    public void ponovnoVezaniRedNeZadrzavaStilDrugePrijenosnice() throws Exception {
        // Marks slip 2 as EDI, so that rows 0 and 1 differ in both the EDI label and the completed
        // label, which lets a reused view holder expose styling left over from the other slip.
        PrijenosnicePregledActivityTest.izvrsi("UPDATE MPrenos SET ZaEDI=1 WHERE Broj=2");
        PrijenosniceActivity a = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 2);
        rasporedi(rv);
        RecyclerView.ViewHolder red = rv.findViewHolderForAdapterPosition(0);
        TextView zaEdi = red.itemView.findViewById(R.id.tvZaEdi);
        TextView zavrsena = red.itemView.findViewById(R.id.tvZavrsena);
        assertEquals("Za EDI", zaEdi.getText().toString());

        // isti red za prijenosnicu 1: završena, nije za EDI
        rv.getAdapter().bindViewHolder(red, 1);
        assertEquals("Nije EDI", zaEdi.getText().toString());
        // The colour must return to black and bold must be cleared, so the adapter has to set both
        // styles in each branch, not only for EDI rows.
        assertEquals(Color.BLACK, zaEdi.getCurrentTextColor());
        assertFalse(zaEdi.getTypeface() != null && zaEdi.getTypeface().getStyle() == Typeface.BOLD);

        // Binding back to slip 2, which is not completed, checks the other label the other way
        // round: the bold completed text from slip 1 must not carry over.
        rv.getAdapter().bindViewHolder(red, 0);
        assertEquals("Nije zavr.", zavrsena.getText().toString());
        assertFalse(zavrsena.getTypeface() != null && zavrsena.getTypeface().getStyle() == Typeface.BOLD);
    }

    @Test
    public void razdobljeSeMijenjaAOdNakonDoOdbija() throws Exception {
        PrijenosniceActivity a = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 2);
        EditText od = a.findViewById(R.id.etOdDatuma);
        EditText doDatuma = a.findViewById(R.id.etDoDatuma);
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
        Calendar danas = Calendar.getInstance();
        // The default period runs from 1 January of the current year to today; substring(6) takes
        // the two-digit year from the dd.MM.yy text.
        assertEquals("01.01." + f.format(danas.getTime()).substring(6), od.getText().toString());
        assertEquals(f.format(danas.getTime()), doDatuma.getText().toString());

        // Choosing today as the start gives a valid period: the end field shows no error, the
        // start is saved as stariOd in AppPreferences, and the list reloads with both rows.
        odaberiDatum(od, danas);
        assertEquals(f.format(danas.getTime()), od.getText().toString());
        assertNull(doDatuma.getError());
        long spremljenOd = a.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getLong("stariOd", 0);
        assertEquals(f.format(danas.getTime()), f.format(spremljenOd));
        PomocTestovima.cekaj(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 2);

        // A start one day after the end date is rejected: the end field shows the error, the
        // no-data view appears, and stariOd keeps the value saved before.
        Calendar sutra = (Calendar) danas.clone();
        sutra.add(Calendar.DAY_OF_MONTH, 1);
        odaberiDatum(od, sutra);
        assertEquals("Neispravan period", doDatuma.getError().toString());
        PomocTestovima.cekaj(() -> a.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(spremljenOd, a.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getLong("stariOd", 0));
    }

    /**
     * Clicks the field to open its DatePickerDialog, sets the given date and confirms with the
     * positive button. It then idles the main looper, so that work posted to the main thread runs
     * before the caller asserts.
     */
    private static void odaberiDatum(EditText polje, Calendar datum) {
        polje.performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dp.updateDate(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH), datum.get(Calendar.DAY_OF_MONTH));
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void straniceIOsvjezavanje() throws Exception {
        // Adds slips 3 to 57, so there are 57 in total; the first load stops at 50 of them.
        for (int broj = 3; broj <= 57; broj++) {
            upisiPrijenosnicu(broj);
        }
        PrijenosniceActivity a = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 50);
        rasporedi(rv);
        // Scrolling far past the end reaches the last loaded row, after which the remaining 7
        // slips appear.
        rv.scrollBy(0, 100000);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 57);

        // After slip 58 is written, the sync icon reloads from the start: the count drops back to
        // 50 and slip 58 is at the top.
        upisiPrijenosnicu(58);
        a.findViewById(R.id.ivSync).performClick();
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 50);
        rv.scrollToPosition(0);
        rasporedi(rv);
        assertEquals("58", tekst(rv.getChildAt(0), R.id.tvBroj));
    }

    /**
     * Inserts a slip for BrojPoduzeca 1 and BrojSklad 1 with customer 101, dated today in the
     * current year. That puts it inside the default period, so it appears in the list.
     */
    private static void upisiPrijenosnicu(int broj) throws Exception {
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             PreparedStatement ps = c.prepareStatement("INSERT INTO MPrenos (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, ŠifraKom, Datum, Opis1, Opis2, Zavrsena, ZaEDI, Obradio) "
                     + "VALUES (1, ?, YEAR(GETDATE()), 1, 101, CAST(GETDATE() AS date), '', '', 0, 0, 'MARKO')")) {
            ps.setInt(1, broj);
            ps.executeUpdate();
        }
    }

    /**
     * Measures and lays the view out at exactly 1080 by 1920 pixels, so that a RecyclerView
     * creates its visible rows; the header tests reuse this.
     */
    static void rasporedi(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads the text of the view with the given id inside a row; the cast fails if that id is not
     * a TextView.
     */
    static String tekst(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
