/*
 * Displays a fixed, HTML-formatted change list in a text view. The screen relies on
 * BaseActivity.onCreate for theme colour and action bar setup, which runs before the layout is
 * set. The change list sits in a static string constant, listed newest entry first, and is
 * rendered once when the activity is created.
 */
package com.telvoria.prijenosnice;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class IzmjeneActivity  extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the theme style is applied before the layout is inflated
        // and its views read theme attributes.
        setContentView(R.layout.activity_izmjene);

        // Requires the activity_izmjene layout to contain a TextView with this id; otherwise the
        // call below throws NullPointerException.
        TextView txtChangeLog = findViewById(R.id.txtChangeLog);

        // The two-argument fromHtml requires API level 24 or later; legacy mode separates block
        // elements such as headings and paragraphs with blank lines, and list items are shown as
        // bullets.
        txtChangeLog.setText(
            Html.fromHtml(CHANGELOG_HTML, Html.FROM_HTML_MODE_LEGACY)
        );
    }

    /**
     * A compile-time constant built by concatenating literals. Each entry is a bold version
     * heading in a paragraph followed by a ul list of changes, so a new entry is added at the top
     * in the same shape. Only tags that the platform's Html parser supports are rendered; others
     * are dropped.
     */
    private static final String CHANGELOG_HTML =
            "<h2>Izmjene u programu Android Prijenosnice</h2>" +

                    "<p><b>Verzija 26.3.5</b><br></p>" +
                    "<ul>" +
                    "<li>Ako se briše licenca, potrebna je potvrda i unos interne lozinke, tako da se ne može slučajno obrisati licenca.</li></ul>" +
                    "<p><b>Verzija 26.3.3</b><br></p>" +
                    "<ul>" +
                    "<li>Dodana mogućnost prikaza spiska urađenih <b>izmjena</b> u programu u meniju glavne aplikacije, tj. ova opcija.</li>" +
                    "<li>Automatska <b>izmjena baze podataka</b> ako je instalirana novija verzija aplikacije.</li></ul>" +
                    "<p><b>Verzija 26.3.2</b><br></p>" +
                    "<ul>" +
                    "<li>Automatska provjera ima li <b>novih verzija</b> aplikacije i mogućnost pokretanja download-a i instalacije aplikacije.</li>" +
                    "<ul>" +
                    "<li>U glavnom ekranu aplikacije, u meniju <b>Postavke</b> dodana je opcija <b>Provjera ažuriranja</b>, kojom je moguće pokrenuti opciju provjere da li na acme-soft web serveru postoje nove verzije aplikacije.<br>" +
                    "Ukoliko postoje nove verzije, korisniku se postavlja pitanje da li želi ažurirati aplikaciju, te ako želi, pokreće se automatski download i instalacija aplikacije.</li></ul>" +

                    "<p><b>Verzija 26.3.1</b><br></p>" +
                    "<ul>" +
                    "<li>Pri radu sa stavkama prijenosnice, na dnu je dodana tipka <b>Završena</b> kojom je moguće automatski obilježiti prijenosnicu da je završena i izići iz unosa stavki i vratiti se na pregled Prijenosnica.<br>" +
                    "Ovom opcijom se ubrzava označavanje završenosti prijenosnice i povratak na prethodni ekran.</li>" +
                    "<ul>" +
                    "<li>U prikazu prijenosnica, dodan je link <b>E-mail</b> kojim je moguće poslati e-mail sa eksportiranom prijenosicom u PDFi HTML formatu.<br>" +
                    "Link se pojavljuje uvijek, a ako je unesena e-mail adresa za komitenta u šifarniku ta e-mail adresa se automatski doda u e-mail.<br>" +
                    "Ako ima više e-mail adresa za komitenta, one se parsiraju i odvojeno prilože u CC.<br>" +
                    "Ako nema unesenih e-mail adresa u šif.komitenta, korisnik može unijeti e-mail adresu pri slanju.</li>" +
                    "<ul>" +
                    "<li>Pri radu sa stavkama prijenosnice, u meniju <b>Postavke</b> dodana je opcija <b>Prikaz URL veze</b>, kojom je moguće uključiti prikaz stavke " +
                    "sa linkom za otvaranje URL adrese podataka o artiklu koji je unesen u šifarniku artikala u POS ili robnom programu.<br>Ako u šifri artikala nema unesenog linka, stavka Otvori link se ne pojavljuje u stavci Prijenosnice.</li>" +
                    "<ul>" +
                    "<li>Pri radu sa stavkama prijenosnice, u meniju <b>Postavke</b> dodana je opcija <b>Prikaz datuma,vremena, uređaja u stavci</b>, kojom je moguće uključiti prikaz datuma i vremena kreiranja stavke kao uređaja na kojem je stava napravljena.<br>" +
                    "Ako se isključi ova stavka, može se uštedjeti prostor za prikaz stavki.</li></ul>";
}
