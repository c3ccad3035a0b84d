/*
 * Robolectric tests of the screen that adds, changes and deletes items of one transfer document,
 * opened by an intent. Each test starts from a freshly seeded database and the logged-in operator
 * state. It enters codes by typing, by simulated keyboard scanner, by camera result or through
 * autocomplete, then saves, deletes or toggles menu options. Database work runs off the main
 * thread, so every check of the list, a toast, a dialog or a database row read with redIzBaze
 * waits in PomocTestovima.cekaj first.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import static com.telvoria.prijenosnice.aprijenosnice.PrijenosnicePregledActivityTest.redIzBaze;
import static com.telvoria.prijenosnice.aprijenosnice.PrijenosnicePregledActivityTest.tekst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.scanner.CaptureAct;
import com.telvoria.prijenosnice.stanjeuskl.StanjeArtiklaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stavke prijenosnice, otvorene namjerom kakvu šalje zaglavlje ("broj", "brojNarudžbe").
 * Prijenosnica 1 ima stavke 1001 (5) i 1002 (3); prijenosnica 2 ima tri stavke i narudžbu 5.
 */
@RunWith(RobolectricTestRunner.class)
public class PrijenosnicaStavkeActivityTest {

    private static final String MLIJEKO = "Mlijeko trajno 1L (1001) ";

    @Before
    public void setUp() throws Exception {
        // Order matters: spojiNaBazu resets GlobalVariables, so the operator state has to be set
        // after it.
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    @Test
    public void barkodTipkanKolicinaISpremanje() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        ((EditText) s.findViewById(R.id.etBarkod)).setText("3850101000013");
        s.findViewById(R.id.btnFindBC).performClick();
        PomocTestovima.cekaj(() -> MLIJEKO.equals(tekst(s, R.id.autoCompleteTextView)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.fabSpremi).getVisibility());

        // Quantity starts at 1. Two plus clicks give "3.0" and a minus click gives "2.0".
        // btnNaJedan resets it to "1", and a final plus makes it 2 for the save below.
        s.findViewById(R.id.btnPlus).performClick();
        s.findViewById(R.id.btnPlus).performClick();
        assertEquals("3.0", tekst(s, R.id.etKoličina));
        s.findViewById(R.id.btnMinus).performClick();
        assertEquals("2.0", tekst(s, R.id.etKoličina));
        s.findViewById(R.id.btnNaJedan).performClick();
        assertEquals("1", tekst(s, R.id.etKoličina));
        s.findViewById(R.id.btnPlus).performClick();

        s.findViewById(R.id.fabSpremi).performClick();
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 3);
        // With summing off, saving adds a new row even though item 1001 is already on the
        // document. The result is 5 and 2 in RedniBroj order, and the list grows from 2 to 3.
        assertEquals("5.000;2.000", redIzBaze("SELECT Količina FROM MPrenosS WHERE Broj=1 AND SifraMat='1001' ORDER BY RedniBroj"));
        assertEquals("", tekst(s, R.id.etBarkod));
        assertEquals("1", tekst(s, R.id.etKoličina));
    }

    @Test
    public void citacEnterTabDodatniBarkodSifraINepoznat() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        EditText barkod = s.findViewById(R.id.etBarkod);
        // The Enter at the end starts the lookup. The field keeps only the digits, as the next
        // assert checks.
        natipkaj(barkod, "3859999000013\n");
        PomocTestovima.cekaj(() -> "Jogurt 500g (1003) ".equals(tekst(s, R.id.autoCompleteTextView)));
        assertEquals("3859999000013", barkod.getText().toString());

        barkod.setText("");
        // čitač koji šalje preko tipkovnice (IME) predaje cijeli tekst sa sufiksom Tab
        barkod.onCreateInputConnection(new EditorInfo()).commitText("1004\t", 1);
        PomocTestovima.cekaj(() -> "Kava mljevena 250g (1004) ".equals(tekst(s, R.id.autoCompleteTextView)));

        barkod.setText("");
        natipkaj(barkod, "999\n");
        PomocTestovima.cekaj(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Artikal sa barkodom/šifrom: 999 nije pronađen!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // A failed lookup hides the save button, so nothing can be saved for an unknown code.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.fabSpremi).getVisibility());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button handler, which clears the barcode field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", barkod.getText().toString());
    }

    @Test
    public void tezinskiBarkodDajeSifruIKolicinu() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        ((EditText) s.findViewById(R.id.etBarkod)).setText("2112345012506");
        s.findViewById(R.id.btnFindBC).performClick();
        // The weight barcode is split before any database lookup. Quantity and the shortened code
        // are already set when the click returns, and only the name lookup is awaited.
        assertEquals("1.25", tekst(s, R.id.etKoličina));
        assertEquals("2112345", tekst(s, R.id.etBarkod));
        PomocTestovima.cekaj(() -> "Sir gauda (vaga) (2112345) ".equals(tekst(s, R.id.autoCompleteTextView)));
    }

    @Test
    public void kameraVracaBarkodUIstoTrazenje() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        s.findViewById(R.id.fabScan).performClick();
        ShadowActivity.IntentForResult sken = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(CaptureAct.class.getName(), sken.intent.getComponent().getClassName());
        // The request code is the one IntentIntegrator uses, so onActivityResult passes the camera
        // result to the same lookup path as typed codes.
        assertEquals(IntentIntegrator.REQUEST_CODE, sken.requestCode);
        shadowOf(s).receiveResult(sken.intent, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "3850101000020").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        PomocTestovima.cekaj(() -> "Kruh bijeli 500g (1002) ".equals(tekst(s, R.id.autoCompleteTextView)));

        s.findViewById(R.id.btnScan).performClick();
        sken = shadowOf(s).getNextStartedActivityForResult();
        // A cancelled scan with no data shows a toast and leaves the fields unchanged.
        shadowOf(s).receiveResult(sken.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Nema barkoda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pretragaPoNazivuISumiranjeStavki() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        // The menu handler is called directly with the activity's menu item. It toggles the check
        // mark and saves the choice to AppPreferences.
        s.onOptionsItemSelected(s.mnuSumirajStavke);
        assertTrue(s.mnuSumirajStavke.isChecked());
        assertTrue(s.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean("chkSumirajStavke", false));

        AutoCompleteTextView artikal = s.findViewById(R.id.autoCompleteTextView);
        artikal.setText("Mlijeko");
        // Suggestions come from an asynchronous query, so the test waits until an adapter exists
        // and the popup is open.
        PomocTestovima.cekaj(() -> artikal.getAdapter() != null && artikal.isPopupShowing());
        assertEquals("Mlijeko trajno 1L (1001)",
                ((TextView) artikal.getAdapter().getView(0, null, new FrameLayout(s))).getText().toString());
        artikal.setListSelection(0);
        // Choosing a suggestion sets the article just as a barcode lookup does, so the save button
        // becomes visible.
        artikal.performCompletion();
        assertEquals(View.VISIBLE, s.findViewById(R.id.fabSpremi).getVisibility());

        s.findViewById(R.id.fabSpremi).performClick();
        PomocTestovima.cekaj(() -> "".equals(tekst(s, R.id.autoCompleteTextView)));
        // With summing on, the new quantity of 1 is added to the existing row for 1001, so 5
        // becomes 6.000 in one row instead of a second row.
        PomocTestovima.cekaj(() -> "6.000".equals(redBezIznimke("SELECT Količina FROM MPrenosS WHERE Broj=1 AND SifraMat='1001'")));
    }

    @Test
    public void narudzbaPitaPrijeUpisa() throws Exception {
        // Document 2 is linked to order 5, so every save is first checked against that order.
        PrijenosnicaStavkeActivity s = otvori(2, 5, 3);
        ((EditText) s.findViewById(R.id.etBarkod)).setText("3850101000013");
        s.findViewById(R.id.btnFindBC).performClick();
        PomocTestovima.cekaj(() -> MLIJEKO.equals(tekst(s, R.id.autoCompleteTextView)));
        s.findViewById(R.id.fabSpremi).performClick();
        AlertDialog d = cekajDijalog();
        // The order holds 4 of item 1001 and the entry is 1, so the quantities differ and the save
        // asks first. Yes inserts the item, taking the list from 3 to 4.
        assertEquals("U narudžbi br. 5 za artikal 1001 naručena je količina 4.0, a želi se upisati 1.0.\nŽelite li upisati stavku?",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 4);

        ((EditText) s.findViewById(R.id.etBarkod)).setText("1004");
        s.findViewById(R.id.btnFindBC).performClick();
        PomocTestovima.cekaj(() -> "Kava mljevena 250g (1004) ".equals(tekst(s, R.id.autoCompleteTextView)));
        s.findViewById(R.id.fabSpremi).performClick();
        d = cekajDijalog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString()
                .startsWith("U narudžbi br. 5 ne postoji unesen artikal 1004!"));
        // Declining for an item missing from the order leaves the database unchanged.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", redIzBaze("SELECT COUNT(*) FROM MPrenosS WHERE Broj=2 AND SifraMat='1004'"));
    }

    @Test
    public void greskaBazeKodNarudzbeIBarkodaSeJavlja() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(2, 5, 3);
        ((EditText) s.findViewById(R.id.etBarkod)).setText("3850101000013");
        s.findViewById(R.id.btnFindBC).performClick();
        PomocTestovima.cekaj(() -> MLIJEKO.equals(tekst(s, R.id.autoCompleteTextView)));
        // server više ne otvara bazu
        GlobalVariables.getInstance().setConnString("localhost", "", "NEMA", PomocTestovima.KORISNIK, PomocTestovima.LOZINKA);
        s.findViewById(R.id.fabSpremi).performClick();
        PomocTestovima.cekaj(() -> "Greška pri provjeri količine u narudžbi!".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) s.findViewById(R.id.etBarkod)).setText("3850101000020");
        s.findViewById(R.id.btnFindBC).performClick();
        PomocTestovima.cekaj(() -> "Greška pri dohvatu artikla!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void zavrsenaOznacavaPrijenosnicu() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(2, 5, 3);
        s.findViewById(R.id.fabZavršena).performClick();
        // The activity finishes as soon as the button is tapped. The toast and the database update
        // come later, so they are awaited.
        assertTrue(s.isFinishing());
        PomocTestovima.cekaj(() -> "Završena prijenosnica: 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("TRUE", redIzBaze("SELECT Zavrsena FROM MPrenos WHERE Broj=2"));
    }

    @Test
    public void brisanjeJedneIOdabranihStavki() throws Exception {
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        // Laying out the RecyclerView creates its child views, so rows can be found by index.
        PrijenosniceActivityTest.rasporedi(rv);
        rv.getChildAt(0).findViewById(R.id.btnBrišiStavku).performClick();
        AlertDialog d = cekajDijalog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 1);
        // Item 1001 is the row left after deleting the first row, so the first displayed row was
        // 1002. Later rows keep their positions until rebound.
        assertEquals("1001", redIzBaze("SELECT SifraMat FROM MPrenosS WHERE Broj=1"));
        // red ispod obrisanog nije ponovno vezan; dugi pritisak odabire njegovu stavku
        PrijenosniceActivityTest.rasporedi(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(((PrijenosnicaSAdapter) rv.getAdapter()).getItem(0).isSelected());

        PrijenosnicaStavkeActivity s2 = otvori(2, 5, 3);
        RecyclerView rv2 = s2.findViewById(R.id.rvPrijenosnice);
        PrijenosniceActivityTest.rasporedi(rv2);
        // A long press starts selection mode. Idling lets its menu inflate so select-all and
        // delete can be found in the decor view.
        rv2.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View odaberiSve = s2.getWindow().getDecorView().findViewById(R.id.menu_select_all);
        odaberiSve.performClick();
        s2.getWindow().getDecorView().findViewById(R.id.menu_delete).performClick();
        d = cekajDijalog();
        // Select-all picked every row of document 2, so the confirmation counts three.
        assertEquals("Da li želite obrisati 3 odabrane stavke?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PomocTestovima.cekaj(() -> "Obrisane stavke".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv2.getAdapter().getItemCount());
        assertEquals("0", redIzBaze("SELECT COUNT(*) FROM MPrenosS WHERE Broj=2"));
        // ni filter ne vraća obrisane stavke
        ((PrijenosnicaSAdapter) rv2.getAdapter()).filter("");
        assertEquals(0, rv2.getAdapter().getItemCount());
    }

    @Test
    public void stupciIStanjeArtiklaStavke() throws Exception {
        // The stock of 1002 is made negative before opening, so its row shows the red stock
        // colour.
        PrijenosnicePregledActivityTest.izvrsi("UPDATE RStanjeS SET Količina=-3 WHERE SifraMat='1002'");
        PrijenosnicaStavkeActivity s = otvori(1, 0, 2);
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        PrijenosniceActivityTest.rasporedi(rv);
        // VPC and MPC are hidden until turned on from the menu.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.llVpcMpc).getVisibility());

        s.onOptionsItemSelected(s.mnuPrikazVPC);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 2);
        s.onOptionsItemSelected(s.mnuPrikazStanjaUSkl);
        // Each toggle changes which columns are shown. The list still holds the same two items
        // afterwards.
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() == 2);
        PrijenosniceActivityTest.rasporedi(rv);
        View red = rv.getChildAt(0);
        assertEquals(View.VISIBLE, red.findViewById(R.id.tvVPC).getVisibility());
        assertEquals(View.VISIBLE, red.findViewById(R.id.tvStanjeUSkl).getVisibility());

        red.performClick();
        Intent stanje = shadowOf(s).getNextStartedActivity();
        assertEquals(StanjeArtiklaActivity.class.getName(), stanje.getComponent().getClassName());
        // Tapping a row opens the stock screen with prefix "R" and the row's item passed as a
        // Serializable extra.
        assertEquals("R", stanje.getStringExtra("prefixStanja"));
        assertEquals("1002", ((PrijenosnicaStavke) stanje.getSerializableExtra("prijenosnicaStavke")).getSifraMat());

        // negativno stanje je crveno; isti red za stavku 1001 (stanje 24) više nije
        TextView stanjeUSkl = red.findViewById(R.id.tvStanjeUSkl);
        assertEquals(Color.RED, stanjeUSkl.getCurrentTextColor());
        // Rebinding the same holder to position 1, item 1001 with stock 24, resets the colour to
        // black. A recycled red row therefore does not stay red.
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(red), 1);
        assertEquals(Color.BLACK, stanjeUSkl.getCurrentTextColor());
    }

    @Test
    public void promjenaPrikazaNakonDrugeStraniceCitaPrvu() throws Exception {
        // Fifty-five extra rows give document 1 a total of 57. The screen loads 50 per page, so
        // otvori waits for 50.
        for (int i = 0; i < 55; i++) {
            PrijenosnicePregledActivityTest.izvrsi("INSERT INTO MPrenosS (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, SifraMat, Količina, Operater) "
                    + "VALUES (1, 1, YEAR(GETDATE()), 1, '1003', 1, 'MARKO')");
        }
        String najnovija = redIzBaze("SELECT MAX(RedniBroj) FROM MPrenosS WHERE Broj=1");
        PrijenosnicaStavkeActivity s = otvori(1, 0, 50);
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        PrijenosnicaSAdapter adapter = (PrijenosnicaSAdapter) rv.getAdapter();
        PrijenosniceActivityTest.rasporedi(rv);
        // Scrolling far past the end loads the second page, with 7 rows.
        rv.scrollBy(0, 100000);
        PomocTestovima.cekaj(() -> adapter.getItemCount() == 57);

        // stupac uključen nakon druge stranice: popis ponovno od prve stranice
        s.onOptionsItemSelected(s.mnuPrikazVPC);
        PomocTestovima.cekaj(() -> adapter.getItemCount() == 50);
        // Reloading starts from page one again. Its first row has the highest RedniBroj, so the
        // newest rows come first.
        assertEquals(najnovija, adapter.getItem(0).getRedniBroj().toString());
    }

    /** Stavke kako ih otvara zaglavlje nakon spremanja. */
    private static PrijenosnicaStavkeActivity otvori(int broj, int narudzba, int stavki) throws Exception {
        // The extra keys must match the ones the activity reads, including the "ž" in
        // brojNarudžbe.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrijenosnicaStavkeActivity.class)
                .putExtra("broj", broj).putExtra("brojNarudžbe", narudzba);
        PrijenosnicaStavkeActivity s = Robolectric.buildActivity(PrijenosnicaStavkeActivity.class, i).setup().get();
        RecyclerView rv = s.findViewById(R.id.rvPrijenosnice);
        // The screen is ready only when the options menu exists and the first load has the
        // expected count. A wrong count fails after cekaj's 15 seconds.
        PomocTestovima.cekaj(() -> s.mnuNastaviScan != null && rv.getAdapter().getItemCount() == stavki);
        return s;
    }

    /** Čitač barkoda (wedge) kao vanjska tipkovnica: znak po znak, na kraju Enter. */
    private static void natipkaj(EditText et, String tekst) {
        // The virtual keyboard map turns each character into key down and up events, and "\n"
        // becomes Enter, as an external keyboard would send.
        KeyCharacterMap km = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent e : km.getEvents(tekst.toCharArray())) {
            et.dispatchKeyEvent(e);
        }
    }

    private static AlertDialog cekajDijalog() throws Exception {
        // The latest dialog may be an older one that was already closed, so the test also waits
        // for it to be showing.
        PomocTestovima.cekaj(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * BooleanSupplier cannot throw checked exceptions, so the query is wrapped for use inside
     * cekaj.
     */
    private static String redBezIznimke(String sql) {
        try {
            return redIzBaze(sql);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
