/*
 * Tests the article list screen against the test database, with an operator logged in. otvori
 * starts the activity with the same intent flag the main screen uses and waits for the expected
 * row count. cekajRedova polls until the adapter count matches and rows are laid out, or, for
 * zero, until the no-data view shows. nazivi reads names only from the rows currently laid out.
 * The tests cover search by name, barcode and code, a camera scan result, the saved sort order and
 * page-by-page loading.
 */
package com.telvoria.prijenosnice.artikal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.scanner.CaptureAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pregled artikala na zamjeni za SQL Server, iza provjere licence kao nakon prijave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class PregledArtikalaActivityTest {
    /**
     * Kept so that tests can pause, resume or destroy the activity and reopen it.
     */
    private ActivityController<PregledArtikalaActivity> kontroler;
    private PregledArtikalaActivity ekran;

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    /** Kao MainActivity.prikažiArtikle: isti intent, pa čekanje da lista stigne iz baze. */
    private void otvori(int ocekivanoRedova) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, PregledArtikalaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setup() drives the activity through create, start and resume before the wait for data.
        kontroler = Robolectric.buildActivity(PregledArtikalaActivity.class, intent).setup();
        ekran = kontroler.get();
        cekajRedova(ocekivanoRedova);
    }

    private RecyclerView lista() {
        return ekran.findViewById(R.id.recyclerView);
    }

    private void cekajRedova(int n) throws Exception {
        // && binds tighter than ||. For n > 0 the wait also needs at least one laid-out child,
        // because the adapter count can match before layout and nazivi would then read nothing.
        // For n == 0 the visible tvNoData view is enough.
        PomocTestovima.cekaj(() -> lista().getAdapter().getItemCount() == n && lista().getChildCount() > 0
                || n == 0 && ekran.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }

    /**
     * Only child views present in the RecyclerView are read, not every adapter item.
     */
    private List<String> nazivi() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lista().getChildCount(); i++) {
            l.add(tekst(lista().getChildAt(i), R.id.tvNaziv));
        }
        return l;
    }

    private static String tekst(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private EditText polje(int id) {
        return ekran.findViewById(id);
    }

    @Test
    public void prikazujeArtikleIPretrazujePoNazivuBarkoduISifri() throws Exception {
        otvori(6);
        assertEquals("Artikli", ekran.getTitle().toString());
        assertEquals(Arrays.asList("Čokolada mliječna 100g", "Jogurt 500g", "Kava mljevena 250g",
                "Kruh bijeli 500g", "Mlijeko trajno 1L", "Sir gauda (vaga)"), nazivi());
        // In the name-sorted list, index 4 is the milk row, the fifth of the six names above.
        View mlijeko = lista().getChildAt(4);
        assertEquals("1001", tekst(mlijeko, R.id.tvSifra));
        assertEquals("3850101000013", tekst(mlijeko, R.id.tvBarkod));
        assertEquals("kom", tekst(mlijeko, R.id.tvJedMjere));
        assertEquals("0.89", tekst(mlijeko, R.id.tvVPC));
        assertEquals("1.19", tekst(mlijeko, R.id.tvMPC));
        assertEquals(View.VISIBLE, mlijeko.findViewById(R.id.tvURLVeza).getVisibility());
        // Row 3 (bread) expects INVISIBLE rather than GONE for the link view.
        assertEquals(View.INVISIBLE, lista().getChildAt(3).findViewById(R.id.tvURLVeza).getVisibility());

        // jedno slovo ne pretražuje, dva da
        polje(R.id.etSearch).setText("k");
        // A single letter does not filter, so all 6 rows stay.
        cekajRedova(6);
        polje(R.id.etSearch).setText("ko");
        // "ko" matches, ignoring case, the two names that contain it: "Čokolada mliječna 100g" and
        // "Mlijeko trajno 1L".
        cekajRedova(2);
        assertEquals(Arrays.asList("Čokolada mliječna 100g", "Mlijeko trajno 1L"), nazivi());
        // tekst se mijenja dok prethodni upit još traje: lista pokazuje samo zadnju pretragu
        polje(R.id.etSearch).setText("Kr");
        polje(R.id.etSearch).setText("Ka");
        cekajRedova(1);
        assertEquals(Arrays.asList("Kava mljevena 250g"), nazivi());
        polje(R.id.etSearch).setText("");

        // čitač kao tipkovnica: barkod iz SIFMATBC pa Enter; polje se prazni za idući unos
        polje(R.id.etBarkod).setText("3859999000013\n");
        cekajRedova(1);
        assertEquals(Arrays.asList("Jogurt 500g"), nazivi());
        assertEquals("", polje(R.id.etBarkod).getText().toString());
        polje(R.id.etBarkod).setText("3850101000020\t");
        cekajRedova(1);
        assertEquals(Arrays.asList("Kruh bijeli 500g"), nazivi());

        // Lookup by article code goes through the find button, and the header card stays visible
        // while results are shown.
        polje(R.id.etSifra).setText("1004");
        ekran.findViewById(R.id.btnFindBC).performClick();
        cekajRedova(1);
        assertEquals(Arrays.asList("Kava mljevena 250g"), nazivi());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.cardZaglavlje).getVisibility());
    }

    @Test
    public void bezRezultataPrikazujeNemaPodataka() throws Exception {
        otvori(6);
        // Code 9999 matches nothing, so the list and the header card are hidden and only the
        // no-data text is shown.
        polje(R.id.etSifra).setText("9999");
        ekran.findViewById(R.id.btnFindBC).performClick();
        cekajRedova(0);
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, lista().getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.cardZaglavlje).getVisibility());
    }

    @Test
    public void skeniranjeKameromUpisujeBarkodITrazi() throws Exception {
        otvori(6);
        ekran.findViewById(R.id.btnScan).performClick();
        ShadowActivity.IntentForResult pokrenuto = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(CaptureAct.class.getName(), pokrenuto.intent.getComponent().getClassName());

        // rezultat kakav vraća zxingov CaptureActivity; aktivnost se zatim nastavlja (onResume)
        kontroler.pause();
        // Built like the intent a zxing scan returns: the action plus the RESULT and RESULT_FORMAT
        // extras.
        Intent rezultat = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "3850101000044")
                .putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13");
        shadowOf(ekran).receiveResult(pokrenuto.intent, Activity.RESULT_OK, rezultat);
        kontroler.resume();
        cekajRedova(1);
        assertEquals("3850101000044", polje(R.id.etBarkod).getText().toString());
        assertEquals(Arrays.asList("Kava mljevena 250g"), nazivi());
    }

    @Test
    public void sortiranjePoSifriSePamtiIKoristi() throws Exception {
        otvori(6);
        PopupMenu izbornik = new PopupMenu(ekran, lista());
        ekran.onCreateOptionsMenu(izbornik.getMenu());
        // Choosing sort by code must store false under bSortPoNazivu. The getter defaults to true,
        // so false proves a value was written.
        ekran.onOptionsItemSelected(izbornik.getMenu().findItem(R.id.mnu_sort_sifra));
        assertFalse(ekran.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .getBoolean("bSortPoNazivu", true));
        assertFalse(izbornik.getMenu().findItem(R.id.mnu_sort_naziv).isChecked());

        // novi ulazak na ekran čita spremljeno sortiranje
        kontroler.pause().stop().destroy();
        otvori(6);
        assertEquals(Arrays.asList("Mlijeko trajno 1L", "Kruh bijeli 500g", "Jogurt 500g",
                "Kava mljevena 250g", "Čokolada mliječna 100g", "Sir gauda (vaga)"), nazivi());
    }

    @Test
    public void listaSeUcitavaPoStranicama() throws Exception {
        // Adds 55 articles directly over JDBC, so the list holds 6 + 55 = 61, more than the first
        // page of 50.
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             PreparedStatement s = c.prepareStatement("INSERT INTO SifMat (BrojPoduzeca, ŠifraMat, NazivMat, BarCode) VALUES (1, ?, ?, '')")) {
            for (int i = 10; i < 65; i++) {
                // i runs from 10 to 64, giving codes "9010" to "9064" with empty barcodes.
                s.setString(1, "90" + i);
                s.setString(2, "Probni artikal " + i);
                s.executeUpdate();
            }
        }
        otvori(50);
        // jedno slovo u tražilici ne pokreće pretragu, pa iduća stranica ide po uvjetima prve
        polje(R.id.etSearch).setText("1");
        lista().scrollToPosition(49);
        cekajRedova(61);
        assertEquals(61, lista().getAdapter().getItemCount());
    }
}
