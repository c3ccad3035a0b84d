/*
 * Shows and edits the line items of one transfer document, whose number broj comes from the
 * launching intent. An item is added from a typed or scanned code. The code is resolved to an
 * article code by up to three database lookups, optionally checked against the quantity ordered
 * under brojNarudžbe, and then written through PrijenosnicaSRepository, after which the list
 * reloads. The list is loaded in pages of pageSize rows by refreshRecyclerView and loadMoreData,
 * which share currentPage, isLoading, isLastPage and generacijaPopisa. Display and scanning
 * options are boolean fields that are stored in SharedPreferences and mirrored by checkable menu
 * items, and every change reloads the list. A long press starts action mode, where rows can be
 * selected and deleted.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.artikal.ArtikliCursorAdapter;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.DialogHelper;
import com.telvoria.prijenosnice.postavke.SpaceItemDecoration;
import com.telvoria.prijenosnice.postavke.Util;
import com.telvoria.prijenosnice.scanner.CaptureAct;
import com.telvoria.prijenosnice.stanjeuskl.StanjeArtiklaActivity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The item list itself is first loaded in onResume, not in onCreate. Buttons, icons and floating
 * buttons are tinted with the savedColor accent.
 */
public class PrijenosnicaStavkeActivity extends BaseActivity {

    List<Prijenosnica> prijenosnice;
    Button btnScan, btnPlus, btnMinus, btnNaJedan, btnFindBC;
    ImageButton ibtFindBC;
    /**
     * etBarkod holds the typed or scanned barcode or article code. etKoličina holds the quantity
     * as free text, which clearInputFields resets to "1" and every reader parses with a fallback.
     */
    private EditText etBarkod, etKoličina;
    /**
     * The order number is read from the intent extra brojNarudžbe with default 0. A value above 0
     * makes dodajNovuStavkuPrijenosnice compare the entered quantity with the ordered one before
     * each insert.
     */
    Integer brojNarudžbe;
    /**
     * These menu items are assigned in onCreateOptionsMenu, so any code that reads them, such as
     * postaviŠifruIzBarKoda with mnuNastaviScan, needs the options menu to exist already.
     */
    MenuItem mnuSumirajStavke,mnuNastaviScan,mnuNeKoristiTežBC,mnuPrikazStanjaUSkl,mnuPrikazStanjaMalop, mnuPrikazStanjaVelep,mnuPrikazZadNabCj,
            mnuPrikazVPC, mnuPrikazMPC, mnuPrikazURLVeze, mnuPrikazDatUređ;
    private RecyclerView rvPrijenosniceS;
    /**
     * The adapter owns the displayed rows (prijenosniceSs) and their selection flags. It is
     * created once in initRecyclerViewAdapter and is afterwards only cleared and appended to.
     */
    private PrijenosnicaSAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Number of the transfer document, read from the intent extra broj with default 1. It is
     * written into every new item and passed to every list query, and dodajNovuStavkuPrijenosnice
     * refuses to add an item while it is 0.
     */
    int broj;
    private TextView tvNoData;
    private static final int REQUEST_CODE = 1;
    ExtendedFloatingActionButton fabScan, fabZavršena, fabSpremi;
    /**
     * Set to true when a code arrives from the camera scanner. Together with bNastaviScan it
     * decides whether the scanner reopens after a successful insert, and it is set back to false
     * on that path.
     */
    Boolean izSkeniranjaKamerom;
    /**
     * Holds the last looked-up code after trimming, and for weight barcodes after it has been cut
     * to 7 characters. It is the value shown in the not-found dialog.
     */
    String sBarCode;
    /**
     * Set just before the code itself writes "name (code) " into autoCompleteTextView. The watcher
     * on that field then skips the name search for that one change and clears the flag.
     */
    private boolean postavljamJaŠifru;
    /**
     * The option flags below are mirrored by the checkable menu items and stored under the chk*
     * keys. Their initial values match the defaults used in učitajPostavke, and only
     * bPrikazStanjaUMalop starts as true.
     */
    Boolean bSumirajStavke = false;
    Boolean bNastaviScan = false;
    Boolean bNeKoristiTežBC = false;
    Boolean bPrikazStanjaUSkl = false;
    /**
     * This flag picks between two variants in three places. It is passed as isMaloprodaja, so true
     * selects RNARUDZS and false selects MNARUDZS. It also sets prefixStanja for
     * StanjeArtiklaActivity to "R" when true and "M" when false. The Velep menu item always shows
     * its inverse.
     */
    Boolean bPrikazStanjaUMalop = true;
    Boolean bPrikazZadNabCj = false;
    Boolean bPrikazDatUređ = false;
    Boolean bPrikazVPC = false;
    Boolean bPrikazMPC = false;
    Boolean bPrikazURLVeze = false;
    /**
     * A pool of two threads for the article searches by name or barcode, created in onCreate and
     * shut down in onDestroy. Each search takes both threads: one runs the query and the other
     * blocks on that query's Future.
     */
    private ExecutorService executorService;
    private Handler mainHandler;
    /**
     * Created on the first search result that gets posted, then reused. Each later result is
     * handed over through changeCursor, which closes the cursor it replaces.
     */
    private ArtikliCursorAdapter artikliCursorAdapter;
    private AutoCompleteTextView autoCompleteTextView;
    private TextInputLayout textInputLayout;
    /**
     * Non-null only while selection mode is on, and reset to null in onDestroyActionMode. Item
     * clicks test this field to choose between opening the item's details and toggling its
     * selection.
     */
    private ActionMode actionMode;
    private AppCompatActivity currentActivity;
    /**
     * currentPage is the index of the last page loaded, so the next page starts at offset
     * currentPage * pageSize. isLoading guards against requests in flight, and isLastPage is set
     * once a page comes back empty.
     */
    private int currentPage = 0;
    private final int pageSize = 50;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    // Raste sa svakim refreshRecyclerView; stranica starijeg učitavanja se ne dodaje
    private int generacijaPopisa = 0;
    private static final int CAMERA_PERMISSION_REQUEST = 101;
    /**
     * True during onCreate and during the refresh in onResume, and false outside them.
     */
    private boolean ulazakUAktivnost=false;

    boolean upisatiStavku = false;
    // ActivityResultLauncher za startActivityForResult
    private ActivityResultLauncher<Intent> editPrijenosnicaLauncher;


    // Callback interfejsi koji se pozivaju nakon dohvatanja podataka
    public interface OnDohvaćenaKolIzNar {
        /**
         * Called on the main thread with the summed ordered quantity, which is 0.0 when the
         * article does not appear in the order.
         */
        void onDohvacen(Double količina);
    }
    public interface OnŠifraIzBarKodaDohvaćena {
        /**
         * Called on the main thread with the article code and name. Both are empty strings when
         * none of the three lookups matched, and either can be null if the database column is
         * null.
         */
        void onDohvacen(String sifra, String uslugaNaziv);
    }
    /**
     * Dohvaća naručenu količinu artikla iz tabele [RNARUDZS] ili [MNARUDZS] na osnovu broja narudžbe
     * i šifre artikla.
     * Ova metoda radi u pozadini i koristi callback za vraćanje rezultata u UI thread.
     *
     * @param sifraArtikla  Šifra artikla čija se količina traži
     * @param brojNarudžbe    Broj narudžbe
     * @param isMaloprodaja True za tabelu RNARUDZS, false za tabelu MNARUDZS
     * @param callback      Callback interfejs koji se poziva nakon dohvatanja rezultata
     */
    public void dohvatiKoličinuIzNarudžbi(String sifraArtikla, Integer brojNarudžbe,
                                          boolean isMaloprodaja, OnDohvaćenaKolIzNar callback) {
        // Koristimo ExecutorService za izvođenje pozadinskih zadataka
        // Omogućava asinkronu komunikaciju s bazom podataka izvan UI niti
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each call creates its own single-thread executor. The shutdown below lets this one
        // queued task finish and then releases the thread.
        executor.execute(() -> {
            PreparedStatement ps;
            ResultSet rs;

            // Uspostavljamo konekciju sa SQL Serverom koristeći connection string
            // iz globalnih varijabli aplikacije; zatvara se (s upitom i rezultatom) na kraju bloka
            try (Connection cnSql = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {

                // Odabiramo odgovarajuću tabelu prema tipu narudžbe
                String tableNarudzs = isMaloprodaja ? "RNARUDZS" : "MNARUDZS";

                // Kreiramo SQL upit koji će vratiti količinu artikla
                // SUM(Količina) se koristi umjesto obične vrijednosti kako bi se zbrojile
                // sve stavke istog artikla u narudžbi
                // ISNULL osigurava da vratimo 0 umjesto NULL ako artikl nije pronađen
                String sql = "SELECT ISNULL(SUM(Količina),0) AS Količina " +
                        "FROM dbo." + tableNarudzs + " " +
                        "WHERE BrojPoduzeca=1 AND Broj=? " +
                        "AND GodinaKnj=YEAR(GETDATE()) " +
                        "AND BrojSklad=? " +
                        "AND SifraMat=?";

                // Parameter 1 is the order number, bound as a long. Parameter 2 is the store
                // number from GlobalVariables, used for either table. Parameter 3 is the article
                // code. Only rows of the database server's current year match.
                ps = cnSql.prepareStatement(sql);

                // Postavljamo parametre u SQL upit
                ps.setLong(1, brojNarudžbe);
                ps.setInt(2, GlobalVariables.getInstance().getBrojMaloprodaje());
                ps.setString(3, sifraArtikla);

                // Izvršavamo upit i čitamo rezultat
                rs = ps.executeQuery();
                // An aggregate without GROUP BY returns exactly one row even when nothing matches.
                // With ISNULL around it, the callback therefore receives 0.0 instead of being
                // skipped.
                if (rs.next()) {
                    // Uzimamo vrijednost količine iz rezultata
                    final Double kolicina = rs.getDouble(1);

                    // Prebacujemo rezultat u UI thread kako bismo bezbedno mogli
                    // ažurirati korisnički interfejs
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onDohvacen(kolicina);
                    });
                }

            } catch (Exception ex) {
                // U slučaju bilo kakve greške, ispisujemo stack trace i javljamo je korisniku
                ex.printStackTrace();
                // On any failure the callback is not called, so an insert that waits on this check
                // in dodajNovuStavkuPrijenosnice does not happen; only the toast appears.
                runOnUiThread(() -> Toast.makeText(this, "Greška pri provjeri količine u narudžbi!", Toast.LENGTH_SHORT).show());
            }
        });
        executor.shutdown();
    }

    /**
     * Resolves a code in up to three steps, each on a new connection: the main barcode in SifMat,
     * then extra barcodes in SIFMATBC joined to SifMat, and finally the input taken as the article
     * code itself. Only articles with NEAKTIVAN equal to 0 or null are accepted. If one of the
     * first two steps throws, the error is only printed and the next step runs.
     * postaviŠifruIzBarKoda relies on the last step to report the no-match case.
     */
    public void dohvatiŠifruIzBarKoda(String sBarCode, OnŠifraIzBarKodaDohvaćena callback) {
        // Koristimo ExecutorService za izvođenje pozadinskih zadataka
        // Omogućava asinkronu komunikaciju s bazom podataka izvan UI niti
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            PreparedStatement ps;
            ResultSet rs;

            // Uspostavljamo konekciju sa SQL Serverom koristeći connection string
            // iz globalnih varijabli aplikacije; svaki korak zatvara svoju na kraju bloka
            try (Connection cnSql = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {

                // First step: the main barcode column of the article table, filtered to company 1.
                String sql = "SELECT ŠifraMat,NazivMat FROM SifMat WHERE BrojPoduzeca=1 " +
                        "AND BarCode=? " +
                        " AND (NEAKTIVAN=0 OR NEAKTIVAN IS NULL)" ;
                ps = cnSql.prepareStatement(sql);

                // Postavljamo parametre u SQL upit
                ps.setString(1, sBarCode);

                // Izvršavamo upit i čitamo rezultat
                rs = ps.executeQuery();
                // If several articles share a barcode, only the first row returned is used,
                // because the result set is read at most once.
                if (rs.next()) {
                    // Uzimamo šifru i naziv artikla iz rezultata
                    final String sifra = rs.getString(1);
                    final String nazivMat = rs.getString(2);

                    // Prebacujemo rezultat u UI thread kako bismo bezbedno mogli
                    // ažurirati korisnički interfejs
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onDohvacen(sifra,nazivMat);
                    });
                    // The return skips the remaining lookups once a match has been posted. The
                    // connection is still closed by try-with-resources as the method leaves the
                    // block.
                    return;
                }

            } catch (Exception ex) {
                // U slučaju bilo kakve greške, ispisujemo stack trace
                ex.printStackTrace();
            }

            // Barkod nije pronađen u SifMat, tražimo u dodatnim barkodovima
            // Uspostavljamo konekciju sa SQL Serverom koristeći connection string
            // iz globalnih varijabli aplikacije
            try (Connection cnSql = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {

                // Second step: additional barcodes in SIFMATBC, joined to SifMat on company and
                // article code so that the article's own code and name are returned.
                String sql = "SELECT S.ŠifraMat,S.NazivMat FROM dbo.SIFMATBC BC " +
                        "INNER JOIN dbo.SifMat S" +
                        " ON BC.BrojPoduzeca=S.BrojPoduzeca AND BC.ŠifraMat=S.ŠifraMat " +
                        "WHERE S.BROJPODUZECA=1 " +
                        "AND BC.BarCode=? " +
                        " AND (NEAKTIVAN=0 OR NEAKTIVAN IS NULL) ";
                ps = cnSql.prepareStatement(sql);

                // Postavljamo parametre u SQL upit
                ps.setString(1, sBarCode);

                // Izvršavamo upit i čitamo rezultat
                rs = ps.executeQuery();
                if (rs.next()) {
                    // Uzimamo šifru i naziv artikla iz rezultata
                    final String sifra = rs.getString(1);
                    final String nazivMat = rs.getString(2);

                    // Prebacujemo rezultat u UI thread kako bismo bezbedno mogli
                    // ažurirati korisnički interfejs
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onDohvacen(sifra,nazivMat);
                    });
                    return;
                }

            } catch (Exception ex) {
                // U slučaju bilo kakve greške, ispisujemo stack trace
                ex.printStackTrace();
            }

            // Na kraju tražimo artikal po šifri
            // Uspostavljamo konekciju sa SQL Serverom koristeći connection string
            // iz globalnih varijabli aplikacije
            try (Connection cnSql = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {

                // Third step: the input is treated as an article code, for manual entry of codes
                // that are not barcodes.
                String sql = "SELECT S.ŠifraMat,S.NazivMat FROM dbo.SIFMAT S " +
                        "WHERE S.BROJPODUZECA=1 " +
                        "AND S.ŠifraMat=? " +
                        " AND (S.NEAKTIVAN=0 OR S.NEAKTIVAN IS NULL) ";
                ps = cnSql.prepareStatement(sql);

                // Postavljamo parametre u SQL upit
                ps.setString(1, sBarCode);

                // Izvršavamo upit i čitamo rezultat
                rs = ps.executeQuery();
                // These defaults go to the callback when this step finds nothing.
                // postaviŠifruIzBarKoda treats the empty strings as not found.
                String sifra = "";
                String nazivMat = "";
                if (rs.next()) {
                    // Uzimamo šifru i naziv artikla iz rezultata
                    sifra = rs.getString(1);
                    nazivMat = rs.getString(2);

                }

                // Prebacujemo rezultat u UI thread kako bismo bezbedno mogli
                // ažurirati korisnički interfejs
                String finalSifra = sifra;
                String finalNazivMat = nazivMat;
                // Only this last step posts even without a match. If this query throws, the
                // callback is not invoked; the catch below shows an error message instead.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onDohvacen(finalSifra, finalNazivMat);
                });


            } catch (Exception ex) {
                // U slučaju bilo kakve greške, ispisujemo stack trace i javljamo je korisniku
                ex.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "Greška pri dohvatu artikla!", Toast.LENGTH_SHORT).show());
            }
        });
        // Shutting down here does not cancel the queued lookup. It only stops the executor from
        // accepting further tasks and lets its thread end after the task finishes.
        executor.shutdown();
    }

    /**
     * Drives the contextual bar shown while rows are selected. It inflates the delete and
     * select-all actions, routes their clicks, and on close clears the adapter's selection and
     * sets actionMode back to null.
     */
    private final androidx.appcompat.view.ActionMode.Callback actionModeCallback = new androidx.appcompat.view.ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            getMenuInflater().inflate(R.menu.context_menu, menu);

            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            MenuItem selectAllItem = menu.findItem(R.id.menu_select_all);

            Drawable deleteIcon = deleteItem.getIcon();
            Drawable selectAllIcon = selectAllItem.getIcon();
            // Both icons are tinted white, but only the delete icon is null-checked, so the
            // select-all item in context_menu needs an icon as well.
            if (deleteIcon != null) {
                deleteIcon.setTint(Color.WHITE);
                deleteItem.setIcon(deleteIcon);
                selectAllIcon.setTint(Color.WHITE);
                selectAllItem.setIcon(selectAllIcon);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_delete) {
                // Deletion runs only after the user confirms. The count in the message is taken
                // when the dialog is built, and the set of rows is taken again when deletion
                // starts.
                DialogHelper.showConfirmationDialog(
                        currentActivity,
                        "Potvrda brisanja",
                        "Da li želite obrisati " + adapter.getSelectedCount() + " odabrane stavke?",
                        1,
                        new DialogHelper.OnDialogResponse() {
                            @Override
                            public void onResponse(boolean confirmed) {
                                if (confirmed) {
                                    deleteSelectedItemsFromDatabase();
                                }
                            }
                        }
                );
                return true;
            } else if (item.getItemId() == R.id.menu_select_all) {
                // Select-all works as a toggle, as described in selectAllItems.
                selectAllItems();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
            // This runs on every exit from action mode, including the finish calls after deletion
            // and when the selection count falls to 0. Selection flags therefore never outlast the
            // mode.
            adapter.clearSelection();
            actionMode = null;
        }
    };

    /**
     * Writes all ten option flags under their chk* keys with apply, which stores them
     * asynchronously. It then reloads the list from page 0, because the flags are passed to the
     * list query.
     */
    private void spremiPostavke() {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("chkSumirajStavke", bSumirajStavke);
        editor.putBoolean("chkNastaviScan", bNastaviScan);
        editor.putBoolean("chkNeKoristiTežBC", bNeKoristiTežBC);
        editor.putBoolean("chkPrikazStanjaUSkl", bPrikazStanjaUSkl);
        editor.putBoolean("chkPrikazStanjaMalop", bPrikazStanjaUMalop);
        editor.putBoolean("chkPrikazZadNabCj", bPrikazZadNabCj);
        editor.putBoolean("chkPrikazVPC", bPrikazVPC);
        editor.putBoolean("chkPrikazMPC", bPrikazMPC);
        editor.putBoolean("chkPrikazURLVeze", bPrikazURLVeze);
        editor.putBoolean("chkPrikazDatUređ", bPrikazDatUređ);

        editor.apply();
        refreshRecyclerView(0,pageSize);
    }



    /**
     * Reads the same keys back, and the defaults here decide the state on first run. The flags
     * must be loaded before onCreateOptionsMenu copies them into the checkmarks and before
     * refreshRecyclerView passes them to the query.
     */
    private void učitajPostavke() {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        bSumirajStavke = sharedPreferences.getBoolean("chkSumirajStavke", false);
        bNastaviScan = sharedPreferences.getBoolean("chkNastaviScan", false);
        bNeKoristiTežBC = sharedPreferences.getBoolean("chkNeKoristiTežBC", false);
        bPrikazStanjaUSkl = sharedPreferences.getBoolean("chkPrikazStanjaUSkl", false);
        bPrikazStanjaUMalop = sharedPreferences.getBoolean("chkPrikazStanjaMalop", true);
        bPrikazZadNabCj = sharedPreferences.getBoolean("chkPrikazZadNabCj", false);
        bPrikazVPC = sharedPreferences.getBoolean("chkPrikazVPC", false);
        bPrikazMPC = sharedPreferences.getBoolean("chkPrikazMPC", false);
        bPrikazURLVeze = sharedPreferences.getBoolean("chkPrikazURLVeze", false);
        bPrikazDatUređ = sharedPreferences.getBoolean("chkPrikazDatUređ", false);
    }

    /**
     * Builds the adapter with an empty list; rows arrive later through refreshRecyclerView. A tap
     * opens StanjeArtiklaActivity for the item when no action mode is active, and toggles the
     * item's selection when one is.
     */
    private void initRecyclerViewAdapter() {

        adapter = new PrijenosnicaSAdapter(this, new ArrayList<>(), new PrijenosnicaSAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PrijenosnicaStavke prijenosnicaStavke) {
                if (actionMode == null) {
                    if (prijenosnicaStavke != null) {
                        Intent intent = new Intent(PrijenosnicaStavkeActivity.this, StanjeArtiklaActivity.class);
                        // The prefix is "R" when bPrikazStanjaUMalop is set and "M" otherwise. The
                        // whole item is passed as an extra together with a marker saying it comes
                        // from the transfer items screen.
                        String prefixStanja = bPrikazStanjaUMalop ? "R" : "M";
                        intent.putExtra("prefixStanja", prefixStanja);
                        intent.putExtra("izStavkiPrijenosnice", true);
                        intent.putExtra("prijenosnicaStavke", prijenosnicaStavke);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PrijenosnicaStavkeActivity.this, "PrijenosnicaS nije pronađena!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Toggling off the last selected row lets updateSelectionCount finish the
                    // action mode.
                    prijenosnicaStavke.setSelected(!prijenosnicaStavke.isSelected());
                    adapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }

            @Override
            public void onItemLongClick(int index) {
                if (actionMode == null) {
                    // A long press opens selection mode if it is not active and toggles the
                    // pressed row, so a second long press on a selected row deselects it.
                    actionMode = startSupportActionMode(actionModeCallback);
                }
                PrijenosnicaStavke prijenosnicaStavke = adapter.getItem(index);
                prijenosnicaStavke.setSelected(!prijenosnicaStavke.isSelected());
                adapter.notifyDataSetChanged();
                updateSelectionCount();
            }
        });
        rvPrijenosniceS.setAdapter(adapter);
        // The adapter starts empty, so this call shows tvNoData until the first page arrives.
        updateUI();
    }

    /**
     * Removes the selected rows from the local list only; the database is not touched. Rows are
     * collected first and removed afterwards, because removing from the list during the for-each
     * over it would throw ConcurrentModificationException.
     */
    private void deleteSelectedItems() {
        List<PrijenosnicaStavke> selectedItems = new ArrayList<>();
        // Prvo prikupimo sve odabrane stavke
        for (PrijenosnicaStavke stavka : adapter.prijenosniceSs) {
            if (stavka.isSelected()) {
                selectedItems.add(stavka);
            }
        }
        // Sada uklonimo sve odabrane stavke
        adapter.prijenosniceSs.removeAll(selectedItems);
        adapter.notifyDataSetChanged();
    }
    /**
     * Selection is read on the UI thread, and rows are deleted by RedniBroj in one batch, on a
     * background thread. The adapter list is updated on the UI thread only after the batch has
     * run. On SQLException the list and the selection stay as they were.
     */
    private void deleteSelectedItemsFromDatabase() {
        // The selection is copied on the UI thread before the background task starts, so toggles
        // made while the delete runs do not change which rows are deleted.
        List<PrijenosnicaStavke> selectedItems = new ArrayList<>();
        for (PrijenosnicaStavke stavka : adapter.prijenosniceSs) {
            if (stavka.isSelected()) {
                selectedItems.add(stavka);
            }
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Veza (i s njom upit) se zatvara i kad brisanje baci grešku
            try (Connection cnSql = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {
                if (cnSql != null) {
                    String query = "DELETE FROM dbo.MPrenosS WHERE RedniBroj=?";
                    PreparedStatement ps = cnSql.prepareStatement(query);

                    for (PrijenosnicaStavke stavka : selectedItems) {
                        // Rows are matched by RedniBroj alone, and broj is not part of the WHERE
                        // clause. One batch sends all the deletes in a single round trip.
                        ps.setLong(1, stavka.getRedniBroj());
                        ps.addBatch();
                    }

                    ps.executeBatch();
                    ps.close();
                }

                runOnUiThread(() -> {
                    adapter.deleteSelectedItems();
                    if (actionMode != null) {
                        // Finishing the mode triggers onDestroyActionMode, which clears any
                        // leftover selection and sets actionMode to null.
                        actionMode.finish();
                    }
                    Toast.makeText(this, "Obrisane stavke", Toast.LENGTH_SHORT).show();
                });

            } catch (SQLException e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "Greška pri brisanju stavki", Toast.LENGTH_SHORT).show());
            }
        });
        executor.shutdown();
    }

    /**
     * Works as a toggle. For example, with 3 of 5 rows selected all 5 become selected. With 5 of 5
     * selected all are cleared, and updateSelectionCount then finishes the action mode.
     */
    private void selectAllItems() {
        boolean allSelected = adapter.getSelectedCount() == adapter.getItemCount();
        for (PrijenosnicaStavke stavka : adapter.prijenosniceSs) {
            stavka.setSelected(!allSelected);
        }
        adapter.notifyDataSetChanged();
        updateSelectionCount();
    }

    /**
     * Keeps action mode in step with the selection. It opens the mode for a count above 0 and sets
     * a title such as "3 selektirano". It relabels the select-all action to match what
     * selectAllItems will do next, and finishes the mode at 0. The keyboard is hidden whenever a
     * selection exists.
     */
    private void updateSelectionCount() {
        int selectedCount = adapter.getSelectedCount();
        if (selectedCount > 0) {
            Util.hideKeyboard(this);
            if (actionMode == null) {
                actionMode = startSupportActionMode(actionModeCallback);
            }
            actionMode.setTitle(selectedCount + " selektirano");

            MenuItem selectAllItem = actionMode.getMenu().findItem(R.id.menu_select_all);
            if (selectAllItem != null) {
                if (selectedCount == adapter.getItemCount()) {
                    selectAllItem.setTitle("Poništi selekciju");
                } else {
                    selectAllItem.setTitle("Selektiraj sve");
                }
            }
        } else {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * Shows tvNoData in place of the list when the adapter is empty. It is called after the list
     * is cleared and after rows are added.
     */
    private void updateUI() {
        if (adapter.getItemCount() == 0) {
            rvPrijenosniceS.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            rvPrijenosniceS.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the ZXing scanner with CaptureAct as its screen, and the result comes back through
     * onActivityResult. Exceptions are only logged, and the user is not told.
     */
    private void skenirajIUpišiNovuStavku() {

        try {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(CaptureAct.class);
            integrator.setPrompt("Skeniraj barkod u okviru");
            integrator.setOrientationLocked(false); // Omogući rotaciju ekrana
            integrator.setBeepEnabled(true); // Uključi zvuk skeniranja
            integrator.initiateScan();
        } catch(Exception ex) {
            Log.e("Greška u skenirajIUpišiNovuStavku",ex.getMessage());
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not belong to the scanner, and
        // those are ignored here. Null contents mean the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // Setting the flag before the lookup lets a successful insert reopen the scanner
                // when bNastaviScan is on.
                izSkeniranjaKamerom = true;
                etBarkod.setText(result.getContents());
                postaviŠifruIzBarKoda();
            } else {
                Toast.makeText(this, "Nema barkoda", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Trims etBarkod, splits a weight barcode into code and quantity, and resolves the code with
     * dohvatiŠifruIzBarKoda. A match writes "name (code) " into autoCompleteTextView. It then
     * inserts at once when the Nastavi scan item is checked, or else shows fabSpremi and moves
     * focus to the quantity. No match shows a dialog and clears the inputs. Empty input does
     * nothing.
     */
    private void postaviŠifruIzBarKoda() {
        etBarkod.setText(etBarkod.getText().toString().trim());
        sBarCode = etBarkod.getText().toString().trim();
        String sKoličina = etKoličina.getText().toString();
        // The quantity and code as they were are kept so that a failed weight split can restore
        // both fields.
        String sLastBarcode  = sBarCode;

        // The autocomplete text is cleared first, so a name from an earlier lookup never stays
        // next to the new code.
        if(!sBarCode.isEmpty()) {
            //očisti najprije text od autocompletetextview
            autoCompleteTextView.setText("");
            //ako se ne koristi težinski barkod vadi količinu i sifru - samo na 13-znamenkastom bc
            if (!bNeKoristiTežBC & (sBarCode).matches("2[1-9]\\d{11}")) {
                // The weight split runs only when bNeKoristiTežBC is off and the code is exactly
                // 13 digits starting with 21 to 29.
                try {
                    Boolean bProdjeloProvjere = (Integer.valueOf(sBarCode.substring(0, 2)) >= 21) & (Integer.valueOf(sBarCode.substring(0, 2)) <= 29);
                    if (bProdjeloProvjere) {
                        // For example, 2112345012345 gives digits 7 to 11, "01234", so 1234 / 1000
                        // = 1.234 becomes the quantity. The first 7 characters, "2112345", become
                        // the code that is looked up, and the last digit is not used.
                        String sVaga = sBarCode.substring(7, 12);
                        Double kol = Double.valueOf(sVaga);
                        Double težinskaKol = kol / 1000;

                        etKoličina.setText(težinskaKol.toString());
                        sBarCode = sBarCode.substring(0, 7);

                        etBarkod.setText(sBarCode);
                    }

                } catch (Exception ex) {
                    etKoličina.setText(sKoličina);
                    etBarkod.setText(sLastBarcode);
                }
            }
            // For weight barcodes the lookup uses the shortened code. The callback runs on the
            // main thread, and an empty or null code or name counts as not found.
            dohvatiŠifruIzBarKoda(sBarCode,(sifra,nazivMat) -> {
                if (sifra == null || sifra.isEmpty() || nazivMat == null || nazivMat.isEmpty()) {
                    autoCompleteTextView.setText("");
                    uključiSpremi(false);
                    etBarkod.requestFocus();
                    Util.hideKeyboard(PrijenosnicaStavkeActivity.this);
                    // The inputs are cleared only after the dialog is answered, so the unknown
                    // code stays visible until then. Focus returns to etBarkod.
                    DialogHelper.showConfirmationDialog(
                            this,
                            "Nema barkoda",
                            "Artikal sa barkodom/šifrom: " + sBarCode + " nije pronađen!",
                            2,
                            confirmed -> {
                                clearInputFields();
                            });
                } else {
                    // The flag is set before setText, so the autocomplete watcher treats the text
                    // as the code's own and does not start a name search.
                    postavljamJaŠifru=true;
                    autoCompleteTextView.setText(nazivMat+" ("+sifra+") ");
                    // The menu checkmark is read rather than bNastaviScan, but
                    // onOptionsItemSelected keeps the two equal.
                    if (mnuNastaviScan.isChecked()) {
                        dodajNovuStavkuPrijenosnice();
                    } else
                    {
                        uključiSpremi(true);
                        etKoličina.requestFocus();
                    }
                }
            });

        }
    }

    /**
     * The text is parsed as a Float and 1.0 is added as a double, so "2" becomes "3.0". Empty or
     * unparsable text becomes "1".
     */
    private void povećajKoličinuZaJedan() {
        try {
            Float kol = Float.valueOf(etKoličina.getText().toString());
            etKoličina.setText(String.valueOf(kol + 1.0));
        } catch (Exception ex) {
            etKoličina.setText("1");
        }

    }

    /**
     * Works the same way, so "1" becomes "0.0" and then "-1.0". Values below zero are allowed, and
     * dodajNovuStavkuPrijenosnice later turns 0 into 1.
     */
    private void smanjiKoličinuZaJedan() {

        try {
            Float kol = Float.valueOf(etKoličina.getText().toString());
            etKoličina.setText(String.valueOf(kol - 1.0));
        } catch (Exception ex) {
            etKoličina.setText("1");
        }

    }

    private void staviKoličinuNaJedan() {
        etKoličina.setText("1");
    }

    /**
     * Checks the entry and, when brojNarudžbe is above 0, compares it with the ordered quantity
     * first. The insert is then handed to upišiNovuStavkuPrijenosnice, either directly or after
     * the user confirms.
     */
    private void dodajNovuStavkuPrijenosnice() {
        // The article code is taken from the brackets in the autocomplete text, so a name typed
        // without choosing a suggestion gives no code.
        String sifra = Util.dajSifruIzZagrada(autoCompleteTextView.getText().toString());
        Double količina;
        // An unparsable or empty quantity counts as 0, and the next step turns 0 into 1.
        try {
            količina = Double.valueOf(etKoličina.getText().toString());
        } catch (Exception ex) {
            količina = 0.0;
        }

        if (količina == 0) {
            količina = 1.0;
        }
        // The limit applies to the absolute value, so both 10000000 and -10000000 are rejected,
        // while 9999999.5 passes.
        if (Math.abs(količina) >= 10000000) {
            DialogHelper.showConfirmationDialog(
                    this,
                    "Upozorenje",
                    "Prevelika količina. Maksimalno 9.999.999!",
                    2,
                    confirmed -> {
                        //ne radi ništa
                    });
            return;
        }
        // broj and a code are required here. The quantity cannot be 0 at this point because of the
        // step above.
        if (broj != 0 && !sifra.isEmpty() && količina != 0) {
            if (brojNarudžbe > 0) {
                // Prije upisa usporedi količinu s naručenom količinom artikla iz narudžbe
                final Double kolZaUpis = količina;
                // bPrikazStanjaUMalop selects the order table: true for RNARUDZS, false for
                // MNARUDZS. kolZaUpis freezes the quantity for the callback, which runs later on
                // the main thread.
                dohvatiKoličinuIzNarudžbi(sifra, brojNarudžbe, bPrikazStanjaUMalop,kolicina -> {

                    String narudzbB = "U narudžbi br. " + brojNarudžbe.toString();
                    // 0 means the article does not appear in this order, because the summed query
                    // returns 0 when nothing matched.
                    if (kolicina == 0) {
                        DialogHelper.showConfirmationDialog(
                                this,
                                "Upozorenje",
                                narudzbB + " ne postoji unesen artikal " + sifra + "!\n" + "Želite li upisati stavku?",
                                1,
                                confirmed -> {
                                    if (confirmed) {
                                        upišiNovuStavkuPrijenosnice(kolZaUpis,sifra);
                                    }
                                });
                    } else {
                        // The check uses Double.equals, so 5.0 ordered against 5.0 entered inserts
                        // without asking. 5.0 ordered against 4.0 entered asks first, and so does
                        // entering more than was ordered.
                        if (!kolicina.equals(kolZaUpis)) {
                            DialogHelper.showConfirmationDialog(
                                    this,
                                    "Upozorenje",
                                    narudzbB + " za artikal " + sifra + " naručena je količina " + kolicina.toString() + ", a želi se upisati " + kolZaUpis.toString() + ".\nŽelite li upisati stavku?",
                                    1,
                                    confirmed -> {
                                        if (confirmed) {
                                            upišiNovuStavkuPrijenosnice(kolZaUpis,sifra);
                                        }
                                    });
                        } else {
                            upišiNovuStavkuPrijenosnice(kolZaUpis,sifra);
                        }
                    }
                });
            } else {
                upišiNovuStavkuPrijenosnice(količina,sifra);
            }

        } else {
            // Reached when broj is 0 or no article code could be read from the autocomplete text.
            Toast.makeText(this, "Unesite artikal i količinu!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the item from broj, the quantity, the logged-in operator and the article code, and
     * saves it through the repository. bSumirajStavke is passed along with it. The callback
     * decides whether the inputs are cleared and whether scanning continues.
     */
    private void upišiNovuStavkuPrijenosnice(Double količina,String sifra) {
        PrijenosnicaStavke prijenosnicaStavke = new PrijenosnicaStavke();
        prijenosnicaStavke.setBroj(broj);
        prijenosnicaStavke.setKoličina(količina);
        prijenosnicaStavke.setOperater(GlobalVariables.getInstance().getPrijavljeniOperater());
        prijenosnicaStavke.setSifraMat(sifra);
        PrijenosnicaSRepository.addPrijenosnicaS(prijenosnicaStavke,this,bSumirajStavke, new DatabaseHelper.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result leaves the inputs as they are so the user can retry, and it plays
                // the error tone.
                if (result) {
                    Util.emitirajTonOK();
                    clearInputFields();
                    etBarkod.requestFocus();
                    // Reloads from page 0 so the new or summed row appears.
                    refreshRecyclerView(0,pageSize);

                    // The non-short-circuit & evaluates both flags. izSkeniranjaKamerom is reset
                    // on both branches, so a later manual entry does not reopen the scanner.
                    if (bNastaviScan & izSkeniranjaKamerom) {
                        izSkeniranjaKamerom=false;
                        skenirajIUpišiNovuStavku();
                    } else {
                        izSkeniranjaKamerom=false;
                    }
                } else {
                    Util.emitirajTonGreška();
                    Toast.makeText(getApplicationContext(),"Stavka prijenosnica nije spremljena!", Toast.LENGTH_SHORT).show();
                    etBarkod.requestFocus();
                }
            }

            @Override
            public void onError(Exception e) {
                // Unlike a false result, an error clears the inputs.
                clearInputFields();
                Toast.makeText(PrijenosnicaStavkeActivity.this, "Greška pri dodavanju stavke!", Toast.LENGTH_SHORT).show();
                etBarkod.requestFocus();
            }
        });
    }

    /**
     * INVISIBLE keeps the button's space in the layout. The etKoličina editor listener reads this
     * visibility to decide whether to move focus to the button.
     */
    private void uključiSpremi(Boolean bUključi) {
        fabSpremi.setVisibility(bUključi ? View.VISIBLE : View.INVISIBLE);
        fabSpremi.setBackgroundTintList(ColorStateList.valueOf(savedColor));
    }

    /**
     * Resets the quantity to 1 and empties the code and name. The empty autocomplete text makes
     * its watcher hide fabSpremi and restore the hint.
     */
    private void clearInputFields() {
        etKoličina.setText("1");
        etBarkod.setText("");
        autoCompleteTextView.setText("");
        etBarkod.requestFocus(); // Postavi fokus na EditText artikla/šifre
        Util.hideKeyboard(currentActivity);

    }
    /**
     * The menu action passes false and keeps the screen open, while fabZavršena passes true and
     * closes it. finish() is called right after the repository call returns, without waiting for
     * any result.
     */
    private void PrijenosnicaZavršena(boolean bExit) {
        PrijenosnicaRepository.updatePrijenosnicaZavršena(this,broj);
        if (bExit) {
            finish();
        }
    }

    /**
     * Runs the name query on one pool thread while a second thread waits on its Future and posts
     * the cursor to the main thread. There the adapter is created on first use or switched to the
     * new cursor. A null cursor is dropped, and the dropdown opens only when rows were found.
     */
    private void updateSifmatList(String naziv) {
        Callable<Cursor> callable = () -> DatabaseHelper.getArtikliPoNazivu(naziv);
        Future<Cursor> future = executorService.submit(callable);

        executorService.execute(() -> {
            try {
                Cursor cursor = future.get();
                if (cursor != null) {
                    // Postavi rezultat na Main Thread
                    mainHandler.post(() -> {
                        if (artikliCursorAdapter == null) {
                            if (cursor == null) return;
                            artikliCursorAdapter = new ArtikliCursorAdapter(getApplicationContext(), cursor, 0);
                            autoCompleteTextView.setAdapter(artikliCursorAdapter);
                        } else {
                            // changeCursor closes the previous cursor, so only the latest search
                            // result stays open.
                            artikliCursorAdapter.changeCursor(cursor);
                        }
                        if (cursor.getCount() != 0) {
                            autoCompleteTextView.showDropDown(); // Pokaži dropdown listu sa filtriranim rezultatima
                        }
                    });

                }
            } catch (Exception e) {
                Log.e("ExecutorError", "Greška prilikom dohvaćanja podataka", e);
            }
        });
    }

    /**
     * Same flow as updateSifmatList, but the search is by barcode. An empty result is ignored
     * entirely, so the adapter keeps its previous cursor and the dropdown does not open.
     */
    private void updateSifmatListIzBarCoda(String barKod) {
        Callable<Cursor> callable = () -> DatabaseHelper.getArtikliPoBarCodu(barKod);
        Future<Cursor> future = executorService.submit(callable);

        executorService.execute(() -> {
            try {
                Cursor cursor = future.get();
                if (cursor != null && cursor.getCount() != 0) {
                    // Postavi rezultat na Main Thread
                    mainHandler.post(() -> {
                        if (artikliCursorAdapter == null) {
                            if (cursor == null || cursor.getCount() == 0) return;
                            artikliCursorAdapter = new ArtikliCursorAdapter(getApplicationContext(), cursor, 0);
                            autoCompleteTextView.setAdapter(artikliCursorAdapter);
                        } else {
                            artikliCursorAdapter.changeCursor(cursor);
                        }
                        autoCompleteTextView.showDropDown(); // Pokaži dropdown listu sa filtriranim rezultatima
                    });

                }
            } catch (Exception e) {
                Log.e("ExecutorError", "Greška prilikom dohvaćanja podataka", e);
            }
        });
    }

    /**
     * The list is always reset to page 0 and cleared, whatever offset is passed. The offset only
     * chooses which rows the first load fetches. updateSelectionCount afterwards ends action mode,
     * because the new items are unselected. Each call raises generacijaPopisa, so a result of an
     * earlier refresh or page load that arrives later is dropped and never added twice.
     */
    private void refreshRecyclerView(int offset, int limit) {
        currentPage = 0;
        isLastPage = false;
        final int generacija = ++generacijaPopisa;
        // The list is cleared before the load starts, so tvNoData shows while the rows are
        // loading.
        adapter.clear();
        updateUI();
        PrijenosnicaSRepository.getAllPrijenosniceS(offset, limit,broj,bPrikazStanjaUSkl,bPrikazStanjaUMalop,bPrikazZadNabCj,bPrikazVPC,bPrikazMPC,bPrikazURLVeze,bPrikazDatUređ, new DatabaseHelper.DatabaseCallback<List<PrijenosnicaStavke>>() {
            @Override
            public void onSuccess(List<PrijenosnicaStavke> prijenosnicaS) {
                if (generacija != generacijaPopisa) return;
                // A first page shorter than pageSize does not set isLastPage. The scroll
                // listener's totalItemCount >= pageSize check is what stops short lists from
                // paging.
                adapter.addAll(prijenosnicaS);
                updateSelectionCount();
                updateUI();
            }

            @Override
            public void onError(Exception e) {
                // On error the list stays empty, and nothing is retried until the next refresh.
                Toast.makeText(PrijenosnicaStavkeActivity.this, "Greška pri čitanju stavki!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the next page. Example: with pageSize 50, the second call asks for offset 2 * 50 =
     * 100. An empty page marks the end, and paging stops until the next refresh. isLoading blocks
     * overlapping requests and is cleared on both success and error. A page that arrives after a
     * refresh is dropped, and a failed page is asked for again on the next scroll.
     */
    private void loadMoreData() {
        //Ako se već učitava ili je došlo do kraja stavki onda stani na tu operaciju
        if (isLoading || isLastPage) return;
        //inače učitavaj
        isLoading = true;

        currentPage++; // Povećaj broj trenutne stranice
        int offset = currentPage * pageSize;
        // The generation is captured now so that onSuccess and onError can tell whether a refresh
        // started while this page was loading.
        final int generacija = generacijaPopisa;
        PrijenosnicaSRepository.getAllPrijenosniceS(offset,pageSize,broj,bPrikazStanjaUSkl,bPrikazStanjaUMalop,bPrikazZadNabCj,bPrikazVPC,bPrikazMPC,bPrikazURLVeze,bPrikazDatUređ, new DatabaseHelper.DatabaseCallback<List<PrijenosnicaStavke>>() {
            @Override
            public void onSuccess(List<PrijenosnicaStavke> prijenosnicaS) {
                if (generacija != generacijaPopisa) {
                    isLoading = false;
                    return;
                }
                if (!prijenosnicaS.isEmpty()) {
                    adapter.addAll(prijenosnicaS);
                    updateUI();
                } else {
                    // Once this is set, only refreshRecyclerView clears it again.
                    isLastPage = true;
                }
                isLoading = false;

            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(PrijenosnicaStavkeActivity.this, "Greška pri čitanju stavki prijenosnica!", Toast.LENGTH_SHORT).show();
                // currentPage is rolled back only when no refresh happened in between, because a
                // refresh has already reset it to 0.
                if (generacija == generacijaPopisa) currentPage--;
                isLoading = false;
            }
        });
    }

    /**
     * Keeps references to the checkable items in the mnu* fields and sets their checkmarks from
     * the flags loaded by učitajPostavke. Malop and Velep act as a pair, and exactly one of them
     * is checked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prijenosnice_stavke_menu, menu);
        mnuSumirajStavke = menu.findItem(R.id.mnuSumirajStavke);
        mnuNastaviScan = menu.findItem(R.id.mnuNastaviScan);
        mnuNeKoristiTežBC = menu.findItem(R.id.mnuNeKoristiTežBC2129);
        mnuPrikazStanjaUSkl = menu.findItem(R.id.mnuPrikazStanjaUSkl);
        mnuPrikazStanjaMalop = menu.findItem(R.id.mnuPrikazStanjaMalop);
        mnuPrikazStanjaVelep = menu.findItem(R.id.mnuPrikazStanjaVelep);
        mnuPrikazZadNabCj = menu.findItem(R.id.mnuPrikazZadNabCj);
        mnuPrikazVPC = menu.findItem(R.id.mnuPrikazVPC);
        mnuPrikazMPC = menu.findItem(R.id.mnuPrikazMPC);
        mnuPrikazURLVeze = menu.findItem(R.id.mnuPrikazURLVeze);
        mnuPrikazDatUređ = menu.findItem(R.id.mnuPrikazDatUređ);

        // Postavi stanje čekiranja na osnovu sačuvanih podataka
        mnuSumirajStavke.setChecked(bSumirajStavke);
        mnuNastaviScan.setChecked(bNastaviScan);
        mnuNeKoristiTežBC.setChecked(bNeKoristiTežBC);
        mnuPrikazStanjaUSkl.setChecked(bPrikazStanjaUSkl);
        mnuPrikazStanjaMalop.setChecked(bPrikazStanjaUMalop);
        mnuPrikazStanjaVelep.setChecked(!bPrikazStanjaUMalop);
        mnuPrikazZadNabCj.setChecked(bPrikazZadNabCj);
        mnuPrikazVPC.setChecked(bPrikazVPC);
        mnuPrikazMPC.setChecked(bPrikazMPC);
        mnuPrikazURLVeze.setChecked(bPrikazURLVeze);
        mnuPrikazDatUređ.setChecked(bPrikazDatUređ);

        MenuItem završenaItem = menu.findItem(R.id.mnu_završena);
        Drawable završenaIcon = završenaItem.getIcon();
        // The finish icon is tinted white without a null check, so the mnu_završena item needs an
        // icon in prijenosnice_stavke_menu.
        završenaIcon.setTint(Color.WHITE);


        return true;
    }

    /**
     * Each checkable item flips its own checkmark, copies it into the matching flag and calls
     * spremiPostavke, which stores every flag and reloads the list. The save and scan items only
     * call the same methods as the buttons.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.mnu_završena) {
            // The menu action marks the document finished but keeps this screen open, unlike
            // fabZavršena.
            PrijenosnicaZavršena(false);
            return true;
        } else if (itemId == R.id.mnu_spremi) {
            dodajNovuStavkuPrijenosnice();
            return true;
        } else if (itemId == R.id.mnu_scan) {
            skenirajIUpišiNovuStavku();
            return true;
        } else if (itemId == R.id.mnuSumirajStavke) {
            item.setChecked(!item.isChecked());
            bSumirajStavke = item.isChecked();
            spremiPostavke();
            // Odradi akciju za Sumiraj stavke
            return true;
        } else if (itemId == R.id.mnuNastaviScan) {
            item.setChecked(!item.isChecked());
            bNastaviScan = item.isChecked();
            spremiPostavke();
            // Odradi akciju za Nastavi scan
            return true;
        } else if (itemId == R.id.mnuNeKoristiTežBC2129) {
            item.setChecked(!item.isChecked());
            bNeKoristiTežBC = item.isChecked();
            spremiPostavke();
            // Odradi akciju za Ne koristi težinski barkod
            return true;
        } else if (itemId == R.id.mnuPrikazStanjaUSkl) {
            item.setChecked(!item.isChecked());
            bPrikazStanjaUSkl = item.isChecked();
            spremiPostavke();
            // Odradi akciju za Prikaz stanja u skladištu
            return true;
        } else if (itemId == R.id.mnuPrikazStanjaMalop) {
            // For example, unchecking Malop sets bPrikazStanjaUMalop to false and checks Velep, so
            // the pair never shows both checked or both unchecked.
            item.setChecked(!item.isChecked());
            bPrikazStanjaUMalop = item.isChecked();
            mnuPrikazStanjaVelep.setChecked(!bPrikazStanjaUMalop);
            spremiPostavke();
            // Odradi akciju za Prikaz stanja u maloprodaji
            return true;
        } else if (itemId == R.id.mnuPrikazStanjaVelep) {
            // The Velep item stores its inverse in bPrikazStanjaUMalop, so checking Velep unchecks
            // Malop.
            item.setChecked(!item.isChecked());
            bPrikazStanjaUMalop = !item.isChecked();
            mnuPrikazStanjaMalop.setChecked(bPrikazStanjaUMalop);
            spremiPostavke();
            // Odradi akciju za Prikaz stanja u veleprodaji
            return true;
        } else if (itemId == R.id.mnuPrikazZadNabCj) {
            item.setChecked(!item.isChecked());
            bPrikazZadNabCj = item.isChecked();
            mnuPrikazZadNabCj.setChecked(item.isChecked());
            spremiPostavke();
            // Odradi akciju za Prikaz zadnje nabavne cijene
            return true;
        } else if (itemId == R.id.mnuPrikazVPC) {
            item.setChecked(!item.isChecked());
            bPrikazVPC = item.isChecked();
            mnuPrikazVPC.setChecked(item.isChecked());
            spremiPostavke();
            // Odradi akciju za Prikaz veleprodajne cijene
            return true;
        } else if (itemId == R.id.mnuPrikazMPC) {
            item.setChecked(!item.isChecked());
            bPrikazMPC = item.isChecked();
            mnuPrikazMPC.setChecked(item.isChecked());
            spremiPostavke();
            // Odradi akciju za Prikaz maloprodajne cijene
            return true;
        } else if (itemId == R.id.mnuPrikazURLVeze) {
            item.setChecked(!item.isChecked());
            bPrikazURLVeze = item.isChecked();
            mnuPrikazURLVeze.setChecked(item.isChecked());
            spremiPostavke();
            // Odradi akciju za Prikaz URL veze
            return true;
        } else if (itemId == R.id.mnuPrikazDatUređ) {
            item.setChecked(!item.isChecked());
            bPrikazDatUređ = item.isChecked();
            mnuPrikazDatUređ.setChecked(item.isChecked());
            spremiPostavke();
            // Odradi akciju za Prikaz datuma uređenja
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only reports the camera permission result with a toast. Scanning is still started the same
     * way whether or not the permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds and wires the views and listeners, reads broj and brojNarudžbe from the intent,
     * creates the search pool and main-thread handler, registers the result launcher, loads the
     * options and builds the empty adapter. The order matters: clearInputFields further down uses
     * currentActivity and autoCompleteTextView, which are both assigned earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prijenosnica_stavke);
        currentActivity = this;

        ulazakUAktivnost=true;
        etBarkod = findViewById(R.id.etBarkod);
        Util.addClearButtonToEditText(etBarkod);
        // Input that contains a tab, Enter or carriage return starts a lookup here. Text without
        // these characters is left alone, so ordinary typing never starts a lookup.
        etBarkod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Ne koristi se u ovom kontekstu
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();

                // Provera da li tekst sadrži tab, enter ili carriage return
                if (text.contains("\t") || text.contains("\n") || text.contains("\r")) {
                    // Uklanjanje specijalnih karaktera
                    text = text.replace("\t", "").replace("\n", "").replace("\r", "").trim();
                    // setText fires this watcher again, but the new text has no control characters
                    // left, so the second pass does nothing.
                    etBarkod.setText(text);

                    text = etBarkod.getText().toString();
                    if (!text.isEmpty()) {
                        postaviŠifruIzBarKoda();
                    } else {
                        etBarkod.setText("");
                        etBarkod.requestFocus();
                        Util.hideKeyboard(currentActivity);

                    }
                }
            }

        });
        // Only the leftmost compound drawable is tinted, and only if the field has one.
        Drawable etBarkodIcon = etBarkod.getCompoundDrawables()[0];
        if (etBarkodIcon != null) {
            etBarkodIcon.setColorFilter(savedColor, PorterDuff.Mode.SRC_IN);
        }
        etKoličina = findViewById(R.id.etKoličina);
        Util.addClearButtonToEditText(etKoličina);
        // The keyboard is shown whenever the quantity field gains focus, including after a lookup
        // moves focus here.
        etKoličina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Prikazuje tastaturu
                    Util.showKeyboard(getApplicationContext(), etKoličina);
                }
            }
        });
        // Done, Go, Next and Search are consumed, so their default action does not run. They move
        // focus to fabSpremi and hide the keyboard only while fabSpremi is visible.
        etKoličina.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean eventHandled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                eventHandled = true;
            }
            if (eventHandled) {
                if (fabSpremi.getVisibility() == View.VISIBLE) {
                    fabSpremi.requestFocus();
                    Util.hideKeyboard(PrijenosnicaStavkeActivity.this);
                }

                return true; // Događaj je obrađen, ne prosleđuj ga dalje
            }

            try {
                // By precedence this reads (event != null && keycode is ENTER) || eventHandled,
                // and eventHandled is false at this point. An Enter key event therefore hides the
                // keyboard even when fabSpremi is hidden.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || eventHandled) {
                    if (fabSpremi.getVisibility() == View.VISIBLE) {
                        fabSpremi.requestFocus();
                    }
                    Util.hideKeyboard(PrijenosnicaStavkeActivity.this);
                    return true; // Događaj je obrađen, ne prosleđuj ga dalje
                }
            } catch (Exception e) {
                // Događaj se u slučaju greške ne smatra obrađenim
                return false;
            }

            return false; // Drugi događaji nisu obrađeni, prosleđuj ih dalje
        });
        rvPrijenosniceS = findViewById(R.id.rvPrijenosnice);
        btnScan = findViewById(R.id.btnScan);
        btnScan.setBackgroundColor(savedColor);
        btnPlus = findViewById(R.id.btnPlus);
        btnPlus.setOnClickListener(v -> povećajKoličinuZaJedan());
        btnPlus.setBackgroundColor(savedColor);
        btnMinus = findViewById(R.id.btnMinus);
        btnMinus.setOnClickListener(v -> smanjiKoličinuZaJedan());
        btnMinus.setBackgroundColor(savedColor);
        btnNaJedan = findViewById(R.id.btnNaJedan);
        btnNaJedan.setOnClickListener(v -> staviKoličinuNaJedan());
        btnNaJedan.setBackgroundColor(savedColor);
        btnFindBC = findViewById(R.id.btnFindBC);
        btnFindBC.setOnClickListener(v -> postaviŠifruIzBarKoda());
        btnFindBC.setBackgroundColor(savedColor);
        fabScan = findViewById(R.id.fabScan);
        fabScan.setOnClickListener(v -> skenirajIUpišiNovuStavku());
        fabScan.setBackgroundTintList(ColorStateList.valueOf(savedColor));
        // btnScan and fabScan both open the same scanner.
        btnScan.setOnClickListener(v -> skenirajIUpišiNovuStavku());
        fabZavršena = findViewById(R.id.fabZavršena);
        fabZavršena.setOnClickListener(v -> PrijenosnicaZavršena(true));
        fabZavršena.setBackgroundTintList(ColorStateList.valueOf(savedColor));

        fabSpremi = findViewById(R.id.fabSpremi);
        fabSpremi.setOnClickListener(v -> dodajNovuStavkuPrijenosnice());
        // fabSpremi starts hidden and becomes visible once an article has been chosen or found.
        uključiSpremi(false);

        // The autocomplete watcher below uses this local variable, not the field of the same name.
        TextInputLayout textInputLayout = findViewById(R.id.textInputLayout);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        // Two threads are enough for one search at a time, because each search holds one thread
        // for the query and one for waiting on it.
        executorService = Executors.newFixedThreadPool(2); // Dva threada za paralelizam
        mainHandler = new Handler(Looper.getMainLooper());

        // Suggestions start at 2 characters, matching the s.length() >= 2 test in the watcher
        // below.
        autoCompleteTextView.setThreshold(2); // Prikazivanje prijedloga nakon što korisnik unese minimalno 2 znaka

        Intent intent = getIntent();
        // Without the extra, broj defaults to 1. brojNarudžbe defaults to 0, which turns off the
        // order check.
        broj = intent.getIntExtra("broj", 1); // Uzimanje broja prijenosnice iz intent extras
        brojNarudžbe = intent.getIntExtra("brojNarudžbe",0);
        setTitle("Stavke pr.: " + Long.toString(broj));
        // Starts with quantity 1 and empty fields, which also hides fabSpremi and sets the hint.
        clearInputFields();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        tvNoData = findViewById(R.id.tvNoData);

        rvPrijenosniceS.setLayoutManager(new LinearLayoutManager(this));
        rvPrijenosniceS.addItemDecoration(new SpaceItemDecoration(4)); // Dodajemo razmak između stavki

        // Provera dozvola prilikom pokretanja aktivnosti
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission is asked for once at start. The result only shows a toast.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
        izSkeniranjaKamerom=false;
        // Below 2 characters fabSpremi is hidden. From 2 characters on, text with no bracketed
        // code starts a name search, unless the code itself has just set the text. Otherwise the
        // flag is cleared, fabSpremi is shown only if a code was found, and the keyboard is hidden
        // when it was. The hint disappears while the field has any text.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Ne koristi se u ovom kontekstu
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2 ) {
                    String sifraMat=Util.dajSifruIzZagrada(s.toString());
                    // The non-short-circuit & evaluates both sides. When postavljamJaŠifru is
                    // true, the else branch runs even for text without a code, which clears the
                    // flag and hides fabSpremi.
                    if(!postavljamJaŠifru & sifraMat.isEmpty()) {
                        updateSifmatList(s.toString());
                    }
                    else
                    {
                        postavljamJaŠifru=false;
                        uključiSpremi(!sifraMat.isEmpty());
                        if (!sifraMat.isEmpty()){
                            Util.hideKeyboard(currentActivity);
                        }
                    }
                }
                else {
                    uključiSpremi(false);
                }
                if (s.length() > 0) {
                    textInputLayout.setHint(null);
                } else {
                    textInputLayout.setHint("Unesite naziv artikla (min.2 znaka)");
                }
            }
        });

        rvPrijenosniceS.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                if (!isLoading && !isLastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Ako je došlo do kraja podataka, učitaj još
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= pageSize) {
                        // For example, with 60 rows loaded, the first visible at position 50 and 8
                        // visible, 58 >= 60 - 5, so the next page is requested. Lists shorter than
                        // pageSize never page.
                        loadMoreData();
                    }
                }
            }
        });
        // Inicijalizacija launchera
        editPrijenosnicaLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any RESULT_OK with a non-null "result" string triggers the refresh,
                    // including values other than the three listed. That refresh loads only 20
                    // rows.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String rezultat = data.getStringExtra("result");
                            if (rezultat != null) {
                                switch (rezultat) {
                                    case "updated":
                                        Toast.makeText(this, "ažuriran!", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "added":
                                        Toast.makeText(this, "Dodan!", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "deleted":
                                        Toast.makeText(this, "obrisan!", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                refreshRecyclerView(0,20);
                            }
                        }
                    }

                });
        // Kraj inicijalizacije launchera
        učitajPostavke();
        // The options are loaded before the adapter is created, so the first load in onResume
        // passes the stored flags.
        initRecyclerViewAdapter();
        ulazakUAktivnost=false;//kraj inicijalizacije
        // Focus starts in the barcode field with the keyboard hidden, so scanner input that ends
        // with Enter goes straight to its watcher.
        etBarkod.requestFocus();
        Util.hideKeyboard(PrijenosnicaStavkeActivity.this);

    }

    /**
     * Reloads the list every time the screen comes back to the foreground, for example after
     * returning from StanjeArtiklaActivity, so rows changed elsewhere show up. refreshRecyclerView
     * resets currentPage as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        ulazakUAktivnost=true;
        currentPage = 0;
        refreshRecyclerView(0, pageSize);
        ulazakUAktivnost=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gasi ExecutorService pretrage artikala i zatvara kursor zadnje pretrage
        executorService.shutdown();
        // Setting the cursor to null closes the one from the last search. The adapter exists only
        // if at least one search returned a result.
        if (artikliCursorAdapter != null) artikliCursorAdapter.changeCursor(null);
    }
}
