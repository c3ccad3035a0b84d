/*
 * Tests e-mailing a transfer document from the "E-mail" link on a list row. ZapamtiWebView records
 * the last WebView that received HTML through loadDataWithBaseURL. The test reads that HTML and
 * compares it with the .html file saved in the cache directory. It then reads the output file and
 * the app's success callback from the WebView client by reflection, writes a PDF header into the
 * file and calls onSuccess itself, which lets it check the chooser and send intents the app
 * starts. Each test first connects to the test database, logs an operator in and clears the
 * remembered WebView.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import static com.telvoria.prijenosnice.aprijenosnice.PrijenosnicePregledActivityTest.izvrsi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.print.WebViewPdfExporter;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * E-mail prijenosnice s poveznice "E-mail" na retku popisa. Robolectricov WebView ne
 * ispisuje u PDF (createPrintDocumentAdapter vraća null): test uzima povratni poziv koji je aplikacija
 * predala WebViewPdfExporteru i zove ga s datotekom koju bi ispis napisao, pa provjerava namjeru slanja.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SlanjeEmailaTest.ZapamtiWebView.class)
public class SlanjeEmailaTest {

    /** Pamti WebView u koji je WebViewPdfExporter učitao HTML. */
    @Implements(WebView.class)
    public static class ZapamtiWebView extends ShadowWebView {
        /**
         * Set after every loadDataWithBaseURL call. It is reset to null in setUp, so a test's wait
         * ends only once its own export has loaded HTML.
         */
        static WebView zadnji;
        @RealObject private WebView pravi;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Calling super keeps ShadowWebView's record of the load, which the test reads back
            // through getLastLoadDataWithBaseURL.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            zadnji = pravi;
        }
    }

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
        ZapamtiWebView.zadnji = null;
    }

    @Test
    public void emailSaHtmlomIPdfom() throws Exception {
        PrijenosniceActivity a = klikniEmail(1);
        // The export loads its HTML after the click returns, so the test polls until the shadow
        // has seen a WebView.
        PomocTestovima.cekaj(() -> ZapamtiWebView.zadnji != null);
        WebView w = ZapamtiWebView.zadnji;
        String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
        // Exactly one .html file is expected in the cache, named from the document number (1-101)
        // followed by a date part.
        File[] spremljeni = a.getCacheDir().listFiles((d, ime) -> ime.endsWith(".html"));
        assertEquals(1, spremljeni.length);
        assertTrue(spremljeni[0].getName().startsWith("Narudzba_1-101_od_"));
        // The saved file must hold byte for byte the same UTF-8 HTML that was loaded into the
        // WebView.
        assertEquals(html, new String(Files.readAllBytes(spremljeni[0].toPath()), StandardCharsets.UTF_8));
        assertTrue(html.contains("<h2 style=\"margin:0 0 10px 0;\">Demo d.o.o.</h2>"));
        assertTrue(html.contains("Kupac Prvi d.o.o. Zagreb"));
        assertTrue(html.contains(">Mlijeko trajno 1L<") && html.contains(">Kruh bijeli 500g<"));
        assertTrue(html.contains("<b>8.05</b>") && html.contains("<b>10.72</b>"));

        // ispis bi napisao PDF u datoteku iz exportPdf i pozvao povratni poziv aplikacije
        Object klijent = shadowOf(w).getWebViewClient();
        // The client object carries the target PDF file and the app's callback as fields, read
        // here by reflection through polje.
        File pdf = (File) polje(klijent, "val$outFile");
        // Only a short PDF header is written, so the file exists and has content before the
        // callback is invoked.
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        // The URI uses the same ".fileprovider" authority suffix as the app, so the attachment
        // comparison below can match.
        Uri pdfUri = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", pdf);
        ((WebViewPdfExporter.Callback) polje(klijent, "val$callback")).onSuccess(pdfUri, pdf);

        // No waiting happens here, so the chooser must have been started directly from onSuccess.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent slanje = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, slanje.getAction());
        assertArrayEquals(new String[]{"nabava@kupacprvi.hr"}, slanje.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"info@demo.hr"}, slanje.getStringArrayExtra(Intent.EXTRA_CC));
        assertTrue(slanje.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Narudzba 1-101 od "));
        // Attachments are ordered with the PDF URI at index 0 and the saved HTML file's URI at
        // index 1.
        ArrayList<Uri> prilozi = slanje.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(pdfUri, prilozi.get(0));
        assertEquals(FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", spremljeni[0]), prilozi.get(1));
        // The read grant lets the receiving mail app open the content URIs.
        assertTrue((slanje.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void kupacBezValjaneAdrese() throws Exception {
        // Adds document 3 for customer 103 with one item, so the item check passes and only the
        // address check can fail. Row 0 is clicked, so the list is expected to show this document
        // first.
        izvrsi("INSERT INTO MPrenos (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, ŠifraKom, Datum, Opis1, Opis2, Zavrsena, ZaEDI, Obradio) "
                + "VALUES (1, 3, YEAR(GETDATE()), 1, 103, CAST(GETDATE() AS date), '', '', 0, 0, 'MARKO')");
        izvrsi("INSERT INTO MPrenosS (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, SifraMat, Količina, Operater) "
                + "VALUES (1, 3, YEAR(GETDATE()), 1, '1001', 1, 'MARKO')");
        klikniEmail(0);
        PomocTestovima.cekaj(() -> ShadowToast.showedToast("Kupac nema valjanu e-mail adresu."));
        // Besides the general message, a second toast names the invalid address exactly as it is
        // stored for the customer.
        assertTrue(ShadowToast.showedToast("Nevaljane e-mail adrese: obrt.ravnica-na-primjer"));
    }

    @Test
    public void prijenosnicaBezStavki() throws Exception {
        // Same header as above but for customer 101 and with no MPrenosS rows, so the item check
        // is what stops the e-mail.
        izvrsi("INSERT INTO MPrenos (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, ŠifraKom, Datum, Opis1, Opis2, Zavrsena, ZaEDI, Obradio) "
                + "VALUES (1, 3, YEAR(GETDATE()), 1, 101, CAST(GETDATE() AS date), '', '', 0, 0, 'MARKO')");
        klikniEmail(0);
        PomocTestovima.cekaj(() -> ShadowToast.showedToast("Prijenosnica nema stavki!"));
    }

    /**
     * Builds and resumes the activity, waits until the adapter has more than red items, and then
     * lays out the RecyclerView through rasporedi so that child views exist. The child index is
     * used as the adapter position, which holds only while the list is unscrolled.
     */
    private static PrijenosniceActivity klikniEmail(int red) throws Exception {
        PrijenosniceActivity a = Robolectric.buildActivity(PrijenosniceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvPrijenosnice);
        PomocTestovima.cekaj(() -> rv.getAdapter().getItemCount() > red);
        PrijenosniceActivityTest.rasporedi(rv);
        rv.getChildAt(red).findViewById(R.id.tvEmail).performClick();
        return a;
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and
     * setAccessible allows reading a private field.
     */
    private static Object polje(Object o, String ime) throws Exception {
        Field f = o.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        return f.get(o);
    }
}
