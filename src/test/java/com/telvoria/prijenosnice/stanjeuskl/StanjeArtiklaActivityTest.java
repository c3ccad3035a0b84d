/*
 * Tests StanjeArtiklaActivity, which lists item stock for warehouse prefix M or retail prefix R,
 * with quantity and value totals, search, code filter, barcode input, paging and sorting. otvori
 * builds the activity from an Intent shaped like MainActivity's, then waits through cekaj until
 * the list holds the expected row count and the total quantity text matches. Only then do the
 * assertions read laid-out rows through redovi and tekst. Some tests first change the data with
 * PrijenosnicePregledActivityTest.izvrsi before opening the screen.
 */
package com.telvoria.prijenosnice.stanjeuskl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.telvoria.prijenosnice.MainActivity;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosnicaStavke;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosnicePregledActivityTest;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stanje u skladištu (M) i maloprodaji (R) na zamjeni za SQL Server, prodavaonica 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class StanjeArtiklaActivityTest {
    /**
     * The controller is kept so a test can pause and resume the activity around a scan result.
     */
    private ActivityController<StanjeArtiklaActivity> kontroler;
    private StanjeArtiklaActivity ekran;

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    /** Intent kao u MainActivity.prikažiStanjeMat/prikažiStanjePOS. */
    private static Intent sGlavnog(String prefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StanjeArtiklaActivity.class);
        // SINGLE_TOP and the prefixStanja extra match the launch from the main screen; M and R
        // give different titles and totals below.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("prefixStanja", prefix);
        return intent;
    }

    private void otvori(Intent intent, int redova, String kolicina) throws Exception {
        // setup runs create, start and resume, and cekaj then holds the test until the first load
        // is shown.
        kontroler = Robolectric.buildActivity(StanjeArtiklaActivity.class, intent).setup();
        ekran = kontroler.get();
        cekaj(redova, kolicina);
    }

    private RecyclerView lista() {
        return ekran.findViewById(R.id.rvStanje);
    }

    /** Čeka da lista ima n redova i da zbroj pokaže zadanu količinu. */
    private void cekaj(int n, String kolicina) throws Exception {
        // The childCount check makes sure rows are laid out and not only counted by the adapter,
        // since redovi reads visible children. With n at zero, no children are required.
        PomocTestovima.cekaj(() -> lista().getAdapter().getItemCount() == n
                && (n == 0 || lista().getChildCount() > 0) && kolicina.equals(tekst(ekran, R.id.tvUkupnaKoličina)));
    }

    private List<String> redovi() {
        List<String> l = new ArrayList<>();
        // Only laid-out children are read, so only visible rows appear; the tall screen set by
        // @Config gives room for the six sample rows used below.
        for (int i = 0; i < lista().getChildCount(); i++) {
            View red = lista().getChildAt(i);
            // Each row becomes one string of code, name, quantity, unit and price joined by
            // spaces, for example "1003 Jogurt 500g 75.000 kom 0.65".
            l.add(tekst(red, R.id.tvSifraMat) + " " + tekst(red, R.id.tvNazivArtikla) + " "
                    + tekst(red, R.id.tvKoličina) + " " + tekst(red, R.id.tvJedMjere) + " " + tekst(red, R.id.tvCijena));
        }
        return l;
    }

    private static String tekst(Object v, int id) {
        // Takes either the activity or a row view, so one helper reads both the screen totals and
        // the row fields.
        View pogled = v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id);
        return ((TextView) pogled).getText().toString();
    }

    private EditText polje(int id) {
        return ekran.findViewById(id);
    }

    @Test
    public void skladisteMPrikazujeStanjeIUkupnoTeFiltrira() throws Exception {
        otvori(sGlavnog("M"), 6, "290.500");
        assertEquals("Stanje u velepr. 1", ekran.getTitle().toString());
        // The value total is the sum of quantity times price; for the single Jogurt row further
        // down it is 75.000 × 0.65 = 48.75.
        assertEquals("394.05", tekst(ekran, R.id.tvUkupnaVrijednoat));
        assertEquals("1005 Čokolada mliječna 100g 25.000 kom 1.10", redovi().get(0));

        // pretraga dok se tipka
        polje(R.id.etSearch).setText("Jog");
        // No button is pressed: setting the text alone must start the search.
        cekaj(1, "75.000");
        assertEquals(Arrays.asList("1003 Jogurt 500g 75.000 kom 0.65"), redovi());
        assertEquals("48.75", tekst(ekran, R.id.tvUkupnaVrijednoat));
        // tekst se mijenja dok prethodni upit još traje: lista pokazuje samo zadnju pretragu
        polje(R.id.etSearch).setText("Ka");
        polje(R.id.etSearch).setText("Kruh");
        cekaj(1, "40.000");
        assertEquals(Arrays.asList("1002 Kruh bijeli 500g 40.000 kom 1.20"), redovi());
        // Clearing the search brings back all six rows and the full total.
        polje(R.id.etSearch).setText("");
        cekaj(6, "290.500");

        // gumb filtera sa šifrom
        polje(R.id.etSifra).setText("1004");
        // Unlike the search field, the code field filters only when btnFilter is clicked; here
        // 18.000 at 3.50 gives 63.00.
        ekran.findViewById(R.id.btnFilter).performClick();
        cekaj(1, "18.000");
        assertEquals("63.00", tekst(ekran, R.id.tvUkupnaVrijednoat));
        // Cleared so that 1004 is no longer in the field when the barcode lookup runs.
        polje(R.id.etSifra).setText("");

        // barkod iz čitača (Enter na kraju)
        polje(R.id.etBarkod).setText("3850101000020\n");
        cekaj(1, "40.000");
        assertEquals(Arrays.asList("1002 Kruh bijeli 500g 40.000 kom 1.20"), redovi());
        // The barcode field must be emptied once the Enter-terminated code has been handled.
        assertEquals("", polje(R.id.etBarkod).getText().toString());
    }

    @Test
    public void iducaStranicaIdePoUvjetimaPrve() throws Exception {
        StringBuilder artikli = new StringBuilder(), stanja = new StringBuilder();
        // Adds 55 items with codes 9010 to 9064, each with quantity 1 and price 1 in warehouse 1
        // for the current year. The M list then has 6 + 55 = 61 rows and a quantity total of
        // 290.500 + 55 = 345.500.
        for (int i = 10; i < 65; i++) {
            // The comma is skipped before the first tuple so the VALUES list stays valid SQL.
            artikli.append(i > 10 ? "," : "").append("(1, '90").append(i).append("', 'Probni artikal ").append(i).append("', 'kom')");
            stanja.append(i > 10 ? "," : "").append("(1, YEAR(GETDATE()), 1, '90").append(i).append("', 1, 1)");
        }
        PrijenosnicePregledActivityTest.izvrsi("INSERT INTO SifMat (BrojPoduzeca, ŠifraMat, NazivMat, JedMjere) VALUES " + artikli);
        PrijenosnicePregledActivityTest.izvrsi("INSERT INTO MStanjeS (BrojPoduzeca, GodinaKnj, BrojSklad, SifraMat, Količina, Cijena) VALUES " + stanja);
        // Only 50 rows load at first, yet the quantity total already covers all 61, so the total
        // is not summed from the loaded page.
        otvori(sGlavnog("M"), 50, "345.500");
        // šifra upisana bez filtriranja ne mijenja iduću stranicu
        polje(R.id.etSifra).setText("1001");
        // Position 49 is the last row of the first page; scrolling there loads the remaining 11.
        // If the unapplied 1001 were used for that page, the count would not reach 61.
        lista().scrollToPosition(49);
        cekaj(61, "345.500");
    }

    @Test
    public void ukupnaVrijednostNeGubiCente() throws Exception {
        // 1,235,554.22 kao float je 1,235,554.25
        PrijenosnicePregledActivityTest.izvrsi("UPDATE MStanjeS SET Količina=1, Cijena=1235208.92 WHERE SifraMat='1003' AND BrojSklad=1");
        otvori(sGlavnog("M"), 6, "216.500");
        assertEquals("1,235,554.22", tekst(ekran, R.id.tvUkupnaVrijednoat));
    }

    @Test
    public void maloprodajaRBezRezultataPaNatragNaGlavni() throws Exception {
        otvori(sGlavnog("R"), 5, "80.750");
        // Prefix R gives the retail title and five rows instead of six.
        assertEquals("Stanje u malopr. 1", ekran.getTitle().toString());
        assertEquals("153.31", tekst(ekran, R.id.tvUkupnaVrijednoat));

        polje(R.id.etSifra).setText("9999");
        ekran.findViewById(R.id.btnFilter).performClick();
        // A code with no stock row empties the list; waiting with n at 0 requires no laid-out
        // children.
        cekaj(0, "0.000");
        assertEquals("0.00", tekst(ekran, R.id.tvUkupnaVrijednoat));
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, lista().getVisibility());

        // natrag ide gore na roditelja iz manifesta (NavUtils.navigateUpFromSameTask); Robolectric
        // nema zamjenu za Activity.navigateUpTo, pa se provjerava cilj i da poziv prolazi
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(ekran).getComponent().getClassName());
        // The call only has to return without throwing; nothing is asserted after it.
        ekran.onBackPressed();
    }

    @Test
    public void izStavkePrijenosnicePrikazujeTajArtiklINatragZatvara() throws Exception {
        // With izStavkiPrijenosnice set, the screen shows only this item's 1003 row and puts 1003
        // into etSifra.
        PrijenosnicaStavke stavka = new PrijenosnicaStavke(2, "1003", "Jogurt 500g", 2.0, 4L, "MARKO",
                0f, "kom", 75, 0.6, null, "Demo uređaj", 0.65, 0.99, "");
        Intent intent = sGlavnog("M");
        intent.putExtra("izStavkiPrijenosnice", true);
        intent.putExtra("prijenosnicaStavke", stavka);
        otvori(intent, 1, "75.000");
        assertEquals(Arrays.asList("1003 Jogurt 500g 75.000 kom 0.65"), redovi());
        assertEquals("1003", polje(R.id.etSifra).getText().toString());
        ActionBar traka = ekran.getSupportActionBar();
        assertTrue(traka.isShowing());
        assertTrue((traka.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The PopupMenu only serves to create a real MenuItem with id android.R.id.home to pass to
        // onOptionsItemSelected.
        PopupMenu izbornik = new PopupMenu(ekran, lista());
        MenuItem gore = izbornik.getMenu().add(0, android.R.id.home, 0, "Gore");
        assertTrue(ekran.onOptionsItemSelected(gore));
        assertTrue(ekran.isFinishing());
        // Up from this entry finishes the activity without starting MainActivity, unlike the back
        // path tested above.
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }

    @Test
    public void skeniranjeUpisujeBarkodASortiranjePoSifriSeKoristi() throws Exception {
        otvori(sGlavnog("M"), 6, "290.500");
        ekran.findViewById(R.id.fabScan).performClick();
        ShadowActivity.IntentForResult pokrenuto = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(CaptureAct.class.getName(), pokrenuto.intent.getComponent().getClassName());
        // Pausing before receiveResult and resuming after it match a return from the scanner
        // screen.
        kontroler.pause();
        shadowOf(ekran).receiveResult(pokrenuto.intent, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "3850101000037"));
        kontroler.resume();
        cekaj(1, "75.000");
        assertEquals("3850101000037", polje(R.id.etBarkod).getText().toString());
        assertEquals(Arrays.asList("1003 Jogurt 500g 75.000 kom 0.65"), redovi());

        PopupMenu izbornik = new PopupMenu(ekran, lista());
        // The activity's options menu is created into the popup's menu so that findItem can return
        // the real mnu_sort_sifra item.
        ekran.onCreateOptionsMenu(izbornik.getMenu());
        ekran.onOptionsItemSelected(izbornik.getMenu().findItem(R.id.mnu_sort_sifra));
        // The default of true makes this fail if the sort choice was never written as false.
        assertFalse(ekran.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .getBoolean("bSortPoNazivu", true));
        polje(R.id.etBarkod).setText("");
        // Clearing the barcode and filtering reloads all six rows, now ordered by code, with 1001
        // first and 2112345 last.
        ekran.findViewById(R.id.btnFilter).performClick();
        cekaj(6, "290.500");
        assertEquals("1001 Mlijeko trajno 1L 120.000 kom 0.89", redovi().get(0));
        assertEquals("2112345 Sir gauda (vaga) 12.500 kg 8.00", redovi().get(5));
    }
}
