package com.telvoria.prijenosnice.stanjeuskl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosnicaStavke;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.SpaceItemDecoration;
import com.telvoria.prijenosnice.postavke.Util;
import com.telvoria.prijenosnice.scanner.CaptureAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Aktivnost za prikaz stanja artikala u skladištu.
 * Korisnici mogu pretraživati artikle, skenirati barkodove i filtrirati stanje artikala.
 */
public class StanjeArtiklaActivity extends BaseActivity {

    private static final int REQUEST_CODE=1;
    private EditText etSifra;
    private EditText etSearch;
    private EditText etBarkod;
    private CardView cardViewZaglavlje;

    private StanjeArtiklaAdapter adapter;
    private int currentPage = 0;
    /**
     * Rows per page. The repository is called with this limit, and a result shorter than this
     * marks the last page.
     */
    private final int pageSize = 50;
    /**
     * Guards against overlapping fetches; set before a query starts and cleared in both onSuccess
     * and onError.
     */
    private boolean isLoading = false;

    private boolean izStavkiPrijenosnice=false;
    private boolean bSortPoNazivu=true;
    /**
     * Once true, scrolling stops requesting pages until refreshRecyclerView resets it for a new
     * search.
     */
    private boolean isLastPage = false;
    private String prefixStanja;
    private RecyclerView rvStanje;
    /**
     * Last applied filters. The search watcher compares against searchString so it reloads only
     * when the text really changed.
     */
    private String searchString = "";
    private String searchSifraMat="";
    private String searchBarCode="";
    /**
     * Grows with each refresh; a result of a query sent before the last refresh is dropped.
     */
    private int brojOsvjezavanja = 0;

    List<StanjeArtikla> stanjeArtiklas;

    TextView tvUkupnaKoličina;
    TextView tvUkupnaVrijednost;
    Button btnFilter;
    View ral;
    View ralUk;
    private TextView tvNoData;

    ExtendedFloatingActionButton fabScan;
    MenuItem mnu_sort_naziv;
    MenuItem mnu_sort_sifra;

    /**
     * Metoda za brisanje unosa polja
     */
    private void clearInputFields() {
        etSifra.setText("");
        etSearch.setText("");
        etBarkod.setText("");
    }

    /**
     * Metoda za inicijalizaciju adaptera za RecyclerView.
     * Postavlja prazan list i osvježava UI.
     */
    private void initRecyclerViewAdapter() {
        // Inicijalizacija praznog adaptera
        adapter = new StanjeArtiklaAdapter(new ArrayList<>(), null);
        rvStanje.setAdapter(adapter);
        updateUI();
    }

    /**
     * Metoda za učitavanje više podataka (paginacija).
     * Poziva metodu za dohvat artikala na osnovu trenutne paginacije i filtera.
     * @param naziv - naziv artikla
     * @param sifra - šifra artikla
     * @param barkod - barkod artikla
     */
    private void loadMoreData(String naziv,String sifra, String barkod) {
        // Skips the request while a page is in flight or after the end was reached, so scroll
        // events cannot queue duplicate pages.
        if (isLoading || isLastPage) return;

        isLoading = true;
        // The page number is incremented before the offset is computed, e.g. page 1 gives offset
        // 50 and page 2 gives offset 100.
        currentPage++;
        int offset = currentPage * pageSize;
        final int osvjezavanje = brojOsvjezavanja;

        // Dohvat podataka s paginacijom
        StanjeArtiklaRepository.getAllStanjeArtikala(offset, pageSize,prefixStanja,naziv,sifra,barkod,bSortPoNazivu,
                new DatabaseHelper.DatabaseCallback<List<StanjeArtikla>>() {
                    @Override
                    public void onSuccess(List<StanjeArtikla> result) {
                        // A refresh since this request cleared the list and reset paging.
                        if (osvjezavanje != brojOsvjezavanja) return;
                        if (!result.isEmpty()) {
                            adapter.addAll(result); // Dodaj nove podatke u adapter
                            updateUI(); // Ažuriraj UI

                            // Ako je broj učitanih manji od pageSize, značit će da je to zadnja stranica
                            if (result.size() < pageSize) {
                                isLastPage = true;
                            }
                        } else {
                            isLastPage = true; // Nema više podataka
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(StanjeArtiklaActivity.this, "Greška pri dohvaćanju podataka!", Toast.LENGTH_SHORT).show();
                        if (osvjezavanje != brojOsvjezavanja) return;
                        // currentPage was advanced for this request; going back lets the next
                        // scroll ask for this page again.
                        currentPage--;
                        isLoading = false;
                    }
                });

    }

    /**
     * Prikazuje podatke na osnovu unosa korisnika.
     * Filtrira artikle prema šifri, nazivu ili barkodu.
     */
    private void prikažiPodatke() {
        // Takes the filters from the fields at click time, so the totals and the list use the same
        // criteria.
        searchString = etSearch.getText().toString();
        searchSifraMat = etSifra.getText().toString();
        searchBarCode= etBarkod.getText().toString();
        currentPage=0; //Postavi paginaciju na početak tabele
        prikažiSumuPodataka();
        refreshRecyclerView(currentPage, pageSize, searchString,searchSifraMat,searchBarCode);
    }
    /**
     * Prikazuje sumu količine i ukupne vrijednosti artikala.
     */
    private void prikažiSumuPodataka() {

        // Dohvati sumu podataka
        DatabaseHelper.getSumuKoličineIVrijednosti(prefixStanja,searchString,searchSifraMat,searchBarCode, new DatabaseHelper.DatabaseCallback<SumResult>() {
            @Override
            public void onSuccess(SumResult sumResult) {
                // Postavljanje suma u TextView-ove
                if (!Double.isNaN(sumResult.getSumaKolicine()))
                {
                String ukupnaKolicinaStr =  Util.formatDouble(sumResult.getSumaKolicine(),3);
                tvUkupnaKoličina.setText(ukupnaKolicinaStr);
                }  else {tvUkupnaKoličina.setText("0.000");
                }
                if (!Double.isNaN(sumResult.getSumaVrijednosti()))
                {
                    String ukupnaVrijednostStr=Util.formatDouble(sumResult.getSumaVrijednosti(),2);
                    tvUkupnaVrijednost.setText(ukupnaVrijednostStr);
                }else { tvUkupnaVrijednost.setText("0.00");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("MainActivity", "Greška prilikom dohvaćanja podataka: " + e.getMessage());
            }
        });

    }

    /**
     * Metoda za osvježavanje RecyclerView-a
     * @param offset - početna pozicija paginacije
     * @param limit - broj jednog prikaza u paginaciji
     * @param naziv - naziv artikla
     * @param sifra - šifra artikla
     * @param barkod - barkod artikla
     */
    private void refreshRecyclerView(int offset, int limit,String naziv,String sifra, String barkod) {
        // Resetirajte paginaciju i status
        currentPage = 0;
        isLastPage = false;
        // Set to true before clearing the list, so the scroll listener does not request more pages
        // while the first one loads.
        isLoading = true;
        final int osvjezavanje = ++brojOsvjezavanja;

        // Očistite adapter i ažurirajte UI
        adapter.clear();
        updateUI();

        // Pozovite metodu za dohvat podataka
        StanjeArtiklaRepository.getAllStanjeArtikala(offset, limit, prefixStanja,naziv,sifra,barkod,bSortPoNazivu,new DatabaseHelper.DatabaseCallback<List<StanjeArtikla>>() {
                    @Override
                    public void onSuccess(List<StanjeArtikla> result) {
                        // A newer refresh has cleared the list since; only its own result is shown.
                        if (osvjezavanje != brojOsvjezavanja) return;
                        if (!result.isEmpty()) {
                            // Ako je broj učitanih manji od pageSize, ovo je zadnja stranica
                            if (result.size() < pageSize) {
                                isLastPage = true;
                            }

                            adapter.addAll(result); // Dodaj nove podatke u adapter
                            updateUI();
                        } else {
                            isLastPage = true; // Nema više podataka
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(StanjeArtiklaActivity.this, "Greška pri dohvaćanju podataka!", Toast.LENGTH_SHORT).show();
                        if (osvjezavanje != brojOsvjezavanja) return;
                        isLoading = false;
                    }
                }
        );
    }

    /**
     * Metoda za skeniranje barkoda pomoću kamere.
     */
    private void skenirajIUpišiUBarkod() {
        try {
            // Inicijalizacija skeniranja s definiranom klasom za prilagođeno skeniranje
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(CaptureAct.class);
            integrator.setPrompt("Skeniraj barkod u okviru");  // Prilagođen prompt
            // Scanning is allowed in any orientation; the result comes back through
            // onActivityResult.
            integrator.setOrientationLocked(false);
            integrator.setBeepEnabled(true);
            //Pokreni skeniranje
            integrator.initiateScan();
        } catch (Exception e) {
            Log.e("Greška u skenirajIUpišiUBarkod", e.getMessage());
            e.printStackTrace(); // Ispiši pun stack trace za dodatne informacije
        }
    }

    /**
     * Metoda za spremanje postavki sortiranja u SharedPreferences.
     */
    private void spremiPostavke() {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the sort order is persisted; search filters are not saved between sessions.
        editor.putBoolean("bSortPoNazivu", bSortPoNazivu);
        editor.apply();
    }

    /**
     * Metoda za ažuriranje korisničkog interfejsa na temelju broja podataka.
     */
    private void updateUI() { if (adapter.getItemCount() == 0) { rvStanje.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
        cardViewZaglavlje.setVisibility(View.GONE);
        } else {
        rvStanje.setVisibility(View.VISIBLE);
        cardViewZaglavlje.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Metoda za učitavanje postavki sortiranja iz SharedPreferences.
     */
    private void učitajPostavke() {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // The list is sorted by name unless the user chose sorting by material code.
        bSortPoNazivu = sharedPreferences.getBoolean("bSortPoNazivu", true);  // Default value: true
    }

    /**
     * Metoda koja se poziva kada aktivnost prima rezultat iz skenera barkoda.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for results that did not come from the scanner, so those are ignored.
        IntentResult result= IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        if(result!=null)
        {
            if(result.getContents()!=null)
            {
                // Writing the scanned code into the barcode field fires its watcher only; a search
                // starts only if the text contains a tab or line break.
                etBarkod.setText(result.getContents());
            }
            else
            {
                Toast.makeText(this,"Nema barkoda",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Metoda koja se poziva pri kreiranju aktivnosti.
     * Učitava korisničko sučelje i inicijalizira komponente.
     * Postavlja listener-e za RecyclerView, EditText polja i sortiranje.
     * @param savedInstanceState Ako je aktivnost ponovo otvorena, sadrži privremeno sačuvano stanje.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stanje_artikla);
        etSifra = findViewById(R.id.etSifra);
        etBarkod= findViewById(R.id.etBarkod);

        etBarkod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input ending in a tab, newline or carriage return is treated as a finished
                // barcode.
                String input = s.toString();
                // Provjera je li uneseni tekst sadrži bar-kod
                if (input.contains("\t") || input.contains("\n") || input.contains("\r")) {
                    // Ukloni sve tabulatore, nove redove i carriage return znakove
                    String cleanedInput = input.replace("\t", "")
                            .replace("\n", "")
                            .replace("\r", "")
                            .trim();
                    // Calling setText inside afterTextChanged runs this watcher again. The cleaned
                    // text has no control characters, so the nested call does nothing.
                    etBarkod.setText(cleanedInput);
                    // Pokreni pretragu ako je barkod očišćen
                    if (!etBarkod.getText().toString().isEmpty()) {
                        prikažiPodatke();
                    }
                    // Očisti polje nakon obrade
                    etBarkod.setText("");
                }
            }
        });
        cardViewZaglavlje = findViewById(R.id.cardViewZaglavlje);
        etSearch = findViewById(R.id.etSearch);
        // Dodaj 'X' ikonicu na sva EditText polja
        Util.addClearButtonToEditText(etSifra);
        Util.addClearButtonToEditText(etSearch);
        Util.addClearButtonToEditText(etBarkod);

        btnFilter=findViewById(R.id.btnFilter);
//Postavljanje boja  btnFilter-u i fabScan:
        btnFilter.setBackgroundColor(savedColor);
        tvUkupnaKoličina=findViewById(R.id.tvUkupnaKoličina);
        tvUkupnaVrijednost=findViewById(R.id.tvUkupnaVrijednoat);
        rvStanje=findViewById(R.id.rvStanje);
        fabScan = findViewById(R.id.fabScan);
        // savedColor comes from BaseActivity and gives the filter button, the scan button and the
        // side bars one theme color.
        fabScan.setBackgroundTintList(ColorStateList.valueOf(savedColor));
        fabScan.setOnClickListener(v->skenirajIUpišiUBarkod());

        ral=findViewById(R.id.rectangle_at_the_left);
        ralUk=findViewById(R.id.rectangle_at_the_leftUk);
        ral.setBackgroundColor(savedColor);
        ralUk.setBackgroundColor(savedColor);
//uzima extra podatke iz intenta, uključujući stavku prijenosnice:
        Intent intent = getIntent();
        prefixStanja = intent.getStringExtra("prefixStanja");
        izStavkiPrijenosnice = intent.getBooleanExtra("izStavkiPrijenosnice", false);
        // Read only when opened from a transfer item; its material code and name prefill the
        // filters.
        PrijenosnicaStavke primljenaPrijenosnicaStavka = (PrijenosnicaStavke) intent.getSerializableExtra("prijenosnicaStavke");

        if(izStavkiPrijenosnice){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            etSifra.setText(primljenaPrijenosnicaStavka.getSifraMat());
            etSearch.setText(primljenaPrijenosnicaStavka.getNazivMat());
        }

        btnFilter.setOnClickListener(v -> prikažiPodatke());

        // Prefix "M" is shown as wholesale; any other value is shown as retail. A null prefix
        // would throw here.
        setTitle("Stanje "+(prefixStanja.equals("M") ? "u velepr." : "u malopr.")+" "+GlobalVariables.getInstance().getBrojMaloprodaje());
        tvNoData=findViewById(R.id.tvNoData);
        // Postavljanje RecyclerView-a
        rvStanje.setLayoutManager(new LinearLayoutManager(this));
        rvStanje.addItemDecoration(new SpaceItemDecoration(4));

        prikažiSumuPodataka();
        // The adapter must exist before any watcher or refresh calls adapter.clear or updateUI.
        initRecyclerViewAdapter();

// Pretraga podataka na temelju EditText promjene
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Provjeri je li tekst zaista drugačiji i resetiraj paginaciju
                if (!searchString.equals(s.toString()) & !izStavkiPrijenosnice) {
                    searchString = s.toString();
                    searchSifraMat = etSifra.getText().toString();
                    searchBarCode = etBarkod.getText().toString();
                    // Pozovi metode za prikaz podataka i osvježi RecyclerView
                    prikažiSumuPodataka();
                    refreshRecyclerView(0, pageSize, searchString, searchSifraMat, searchBarCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Provjeri je li tekst zaista drugačiji i osvježi podatke
                if (!searchString.equals(s.toString())) {
                    searchString = s.toString();
                    searchSifraMat = etSifra.getText().toString();
                    searchBarCode = etBarkod.getText().toString();
                    prikažiSumuPodataka();
                    refreshRecyclerView(0, pageSize, searchString, searchSifraMat, searchBarCode);
                }
            }
        });

        rvStanje.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && !isLoading && !isLastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Proveri da li ima dovoljno podataka za paginaciju
                    if (totalItemCount < pageSize) {
                        isLastPage = true; // Nema dovoljno podataka za paginaciju
                        return;
                    }

                    // Proveri da li korisnik doseže dno liste
                    if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 5)
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= pageSize) {
                        // The next page uses the filters of the last refresh, so text typed into a
                        // field since then does not change the filter mid-list.
                        loadMoreData(searchString, searchSifraMat, searchBarCode);
                    }
                }
            }
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Logika koja će se izvršiti kada korisnik pritisne gumb za natrag na uređaju
                if(izStavkiPrijenosnice)
                { finish(); }
                else
                { NavUtils.navigateUpFromSameTask(StanjeArtiklaActivity.this);
                }
  }
};
        getOnBackPressedDispatcher().addCallback(this, callback);
//dohvaća postavku sortiranja:
        učitajPostavke();
        // Focus goes to the barcode field so a hardware scanner's keystrokes land there, while the
        // soft keyboard stays hidden.
        etBarkod.requestFocus();
        Util.hideKeyboard(this);

    }

    /** Metoda koja učitava izbornik za sortiranje artikala.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        mnu_sort_naziv=menu.findItem(R.id.mnu_sort_naziv);
        mnu_sort_sifra=menu.findItem(R.id.mnu_sort_sifra);
        // Exactly one sort item is checked at a time, reflecting bSortPoNazivu.
        mnu_sort_naziv.setChecked(bSortPoNazivu);
        mnu_sort_sifra.setChecked(!bSortPoNazivu);
        return true;
    }

    /**
     * Metoda koja obrađuje odabrane opcije u izborniku sortiranja artikala.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
                // Logika koja će se izvršiti kada korisnik klikne na strelicu u ActionBar-u
                if(izStavkiPrijenosnice)
                {finish(); }
                else
                {NavUtils.navigateUpFromSameTask(this); }
              return true;
        }
        if (itemId == R.id.mnu_sort_naziv) {
                // Toggling one sort item also flips the other and saves the choice. The list is
                // re-queried in the new order with the filters of the last refresh.
                item.setChecked(!item.isChecked());
                bSortPoNazivu = item.isChecked();
                mnu_sort_sifra.setChecked(!bSortPoNazivu);
                spremiPostavke();
                refreshRecyclerView(0, pageSize, searchString, searchSifraMat, searchBarCode);
                return true;
        }
        if (itemId == R.id.mnu_sort_sifra) {
                item.setChecked(!item.isChecked());
                bSortPoNazivu = !item.isChecked();
                mnu_sort_naziv.setChecked(bSortPoNazivu);
                spremiPostavke();
                refreshRecyclerView(0, pageSize, searchString, searchSifraMat, searchBarCode);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Metoda koja osigurava da se podaci ažuriraju svaki put kada se aktivnost ponovno učita.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the totals and the first page on every resume, so the list reflects data changed
        // on other screens.
        prikažiPodatke();

    }

    /**
     * Metoda koja se poziva kada počne životni ciklus aktivnosti.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
