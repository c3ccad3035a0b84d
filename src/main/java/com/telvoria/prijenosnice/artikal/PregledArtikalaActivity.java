package com.telvoria.prijenosnice.artikal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.SpaceItemDecoration;
import com.telvoria.prijenosnice.postavke.Util;
import com.telvoria.prijenosnice.scanner.CaptureAct;

import java.util.ArrayList;
import java.util.List;

public class PregledArtikalaActivity extends BaseActivity {
    private static final int REQUEST_CODE = 1;
    private ArtikalAdapter adapter;
    private RecyclerView recyclerView;
    private EditText etSifra;
    private EditText etSearch;
    private EditText etBarkod;
    private EditText etNaziv;
    private boolean isLoading = false;
    private boolean bSortPoNazivu = true;
    private boolean isLastPage = false;
    private int currentPage = 0;
    private final int pageSize = 50; // Number of items per page
    private AppCompatActivity currentActivity;
    Button btnFindBC;
    Button btnScan;
    private TextView tvNoData;
    private View rectangleLeft;

    private String searchString = "";
    // Filters of the last refresh; the next pages use them, not text typed into the fields since.
    private String uvjetNaziv = "", uvjetBarKod = "", uvjetSifra = "";
    // Grows with each refresh; a result of a query sent before the last refresh is dropped.
    private int brojOsvjezavanja = 0;

    private CardView cardZaglavlje;
    List<Artikal> artikli;
    MenuItem mnu_sort_naziv;
    MenuItem mnu_sort_sifra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregled_artikala);

        currentActivity = this;
        etSifra = findViewById(R.id.etSifra);
        etBarkod = findViewById(R.id.etBarkod);
        etBarkod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // Input containing a tab or line break is treated as a finished entry. The search
                // runs on the cleaned barcode, then the field is emptied for the next entry.
                if (inputText.contains("\t") || inputText.contains("\n") || inputText.contains("\r")) { // Check for tab or line break characters
                    // Remove tab and line break characters from input
                    inputText = inputText.replace("\t", "").replace("\n", "").replace("\r", "").trim();

                    // Update EditText with modified text
                    etBarkod.setText(inputText);

                    // Search by the scanned barcode
                    if (!etBarkod.getText().toString().isEmpty())
                        btnFindBCClick();
                    // Clearing re-enters the watcher with empty text, which fails the check above,
                    // so there is no loop.
                    etBarkod.setText("");

                    Util.hideKeyboard(currentActivity);
                }
            }
        });
        Util.addClearButtonToEditText(etBarkod);
        Util.addClearButtonToEditText(etSifra);
        etSearch = findViewById(R.id.etSearch);
        Util.addClearButtonToEditText(etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        cardZaglavlje = findViewById(R.id.cardZaglavlje);

        rectangleLeft = findViewById(R.id.rectangle_at_the_left);
        rectangleLeft.setBackgroundColor(savedColor);
        btnScan = findViewById(R.id.btnScan);
        btnScan.setBackgroundColor(savedColor);
        btnScan.setOnClickListener(v -> skenirajIUpišiBarKod());
        btnFindBC = findViewById(R.id.btnFindBC);
        btnFindBC.setOnClickListener(v -> btnFindBCClick());
        btnFindBC.setBackgroundColor(savedColor);
        setTitle("Artikli");
        tvNoData = findViewById(R.id.tvNoData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(8));
        initRecyclerViewAdapter();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs only when the text actually changed and has at least two
                // characters. Shorter or emptied text just records the value, so the list is not
                // refreshed.
                if (!searchString.equals(s.toString()) & s.length() > 1) {
                    searchString = s.toString();
                    btnFindBCClick();
                } else
                    searchString = s.toString();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && !isLoading && !isLastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    //The variable pastVisibleItems represents the index position of the first item that is
                    //currently visible on the screen within the RecyclerView.
                    //In other words, it indicates the position of the first item in the currently visible part of the list.
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Loading more starts once the last item is visible. pastVisibleItems >= 0
                    // excludes NO_POSITION (-1) while no item is laid out. totalItemCount >=
                    // pageSize skips loading when the first page was not full, because there is
                    // nothing further to fetch.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= pageSize) {
                        loadMoreData(uvjetNaziv, uvjetBarKod, uvjetSifra);
                    }
                }
            }
        });

        // onResume follows onCreate and loads the list once, with the saved setting.
        učitajPostavke();

        // Focus starts on the barcode field so typed or scanned input lands there. The keyboard is
        // hidden to keep the list visible.
        etBarkod.requestFocus();
        Util.hideKeyboard(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        mnu_sort_naziv = menu.findItem(R.id.mnu_sort_naziv);
        mnu_sort_sifra = menu.findItem(R.id.mnu_sort_sifra);

        mnu_sort_naziv.setChecked(bSortPoNazivu);
        mnu_sort_sifra.setChecked(!bSortPoNazivu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnu_sort_naziv) {
            // Checking one sort option unchecks the other, so the two menu items always show
            // opposite states.
            item.setChecked(!item.isChecked());
            bSortPoNazivu = item.isChecked();
            mnu_sort_sifra.setChecked(!bSortPoNazivu);
            spremiPostavke();
            refreshRecyclerView(0, pageSize, uvjetNaziv, uvjetBarKod, uvjetSifra);
            return true;
        } else if (id == R.id.mnu_sort_sifra) {
            item.setChecked(!item.isChecked());
            // The code sort is stored as the inverse of bSortPoNazivu, and only that flag is
            // persisted.
            bSortPoNazivu = !item.isChecked();
            mnu_sort_naziv.setChecked(bSortPoNazivu);
            spremiPostavke();
            refreshRecyclerView(0, pageSize, uvjetNaziv, uvjetBarKod, uvjetSifra);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearInputFields() {
        etSifra.setText("");
        etSearch.setText("");
        etBarkod.setText("");
    }

    private void btnFindBCClick() {
        // Every search restarts from offset 0 and applies all three fields together.
        refreshRecyclerView(0, pageSize, etSearch.getText().toString().trim(),
                etBarkod.getText().toString().trim(), etSifra.getText().toString().trim());
    }

    private void initRecyclerViewAdapter() {
        // The adapter starts empty, so updateUI shows the no-data text until the first query
        // returns.
        adapter = new ArtikalAdapter(this, new ArrayList<Artikal>(), null);
        recyclerView.setAdapter(adapter);
        updateUI();
    }

    private void loadMoreData(String confidition_naziv, String condition_bc, String condition_sifra) {
        isLoading = true;
        // The page is advanced before fetching, so the offset is computed for the next page. After
        // a refresh, the first call gives currentPage 1 and offset 1 * 50 = 50.
        currentPage++;
        int itemOffset = currentPage * pageSize;
        final int osvjezavanje = brojOsvjezavanja;

        // Fetch data using the task from the repository
        ArtikalRepository.getAllArtikli(itemOffset, pageSize, confidition_naziv, condition_bc,
                condition_sifra, bSortPoNazivu, new DatabaseHelper.DatabaseCallback<List<Artikal>>() {
                    @Override
                    public void onSuccess(List<Artikal> result) {
                        // A refresh since this request cleared the list and reset paging.
                        if (osvjezavanje != brojOsvjezavanja) return;
                        // An empty page marks the end of the data. The scroll listener then stops
                        // requesting more until refreshRecyclerView resets isLastPage.
                        if (!result.isEmpty()) {
                            adapter.addAll(result); // Add new data to the adapter
                            updateUI(); // Update UI elements (e.g., hide NoData view if necessary)
                        } else {
                            isLastPage = true; // No more data to load
                        }
                        // Both the success and error paths clear isLoading, so scrolling can
                        // trigger the next request again.
                        isLoading = false; // Reset loading flag
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(PregledArtikalaActivity.this, "Greška pri dohvaćanju podataka!",
                                Toast.LENGTH_SHORT).show();
                        if (osvjezavanje != brojOsvjezavanja) return;
                        currentPage--; // The failed page is asked for again on the next scroll
                        isLoading = false; // Reset loading flag
                    }
                });
    }

    private void refreshRecyclerView(int startPosition, int pageSize, String confidition_naziv,
                                     String condition_bar_kod, String condition_sifra) {
        // Reset paging controls
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
        final int osvjezavanje = ++brojOsvjezavanja;
        uvjetNaziv = confidition_naziv;
        uvjetBarKod = condition_bar_kod;
        uvjetSifra = condition_sifra;

        // Clear the adapter's data to prepare for new results
        adapter.clear();
        updateUI();
        // Fetch data using the repository method with DatabaseCallback
        ArtikalRepository.getAllArtikli(startPosition, pageSize, confidition_naziv,
                condition_bar_kod, condition_sifra, bSortPoNazivu, new DatabaseHelper.DatabaseCallback<List<Artikal>>() {
                    @Override
                    public void onSuccess(List<Artikal> result) {
                        // A newer refresh has cleared the list since; only its own result is shown.
                        if (osvjezavanje != brojOsvjezavanja) return;
                        adapter.addAll(result); // Add new data to the adapter
                        updateUI(); // Update the UI after data is added
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(PregledArtikalaActivity.this, "Greška pri dohvaćanju podataka!",
                                Toast.LENGTH_SHORT).show(); // Display an error message
                    }
                });
    }

    private void skenirajIUpišiBarKod() {
        try {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            // CaptureAct is the scan screen. The unlocked orientation lets it rotate with the
            // device.
            intentIntegrator.setCaptureActivity(CaptureAct.class);
            intentIntegrator.setPrompt("Skeniraj barkod u okviru");
            intentIntegrator.setOrientationLocked(false);
            intentIntegrator.setBeepEnabled(true);
            intentIntegrator.initiateScan();
        } catch (Exception e) {
            Log.e("Greška u skenirajIUpišiNovuStavku", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // Clearing the fields empties etSearch, and its watcher resets searchString to ""
                // without searching because the length is below 2.
                clearInputFields();
                // A scanned value without a tab or line break does not start a search here.
                // onActivityResult runs before onResume, and onResume then refreshes using this
                // barcode.
                etBarkod.setText(result.getContents());
            } else {
                Toast.makeText(this, "Nema barkoda", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared and paging restarts, so reload from the first item
        refreshRecyclerView(0, pageSize, searchString, etBarkod.getText().toString().trim()
                , etSifra.getText().toString().trim());

    }

    private void updateUI() {
        // Show or hide RecyclerView and Card based on the adapter's item count
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            cardZaglavlje.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            cardZaglavlje.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    private void učitajPostavke() {
        // Retrieve the saved sort setting using the key "bSortPoNazivu"
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences",
                Context.MODE_PRIVATE);
        // True is the default when nothing has been saved yet, so the first launch sorts by name.
        bSortPoNazivu = sharedPreferences.getBoolean("bSortPoNazivu", true);

    }

    private void spremiPostavke() {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Save the sort setting to SharedPreferences using the key "bSortPoNazivu"
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("bSortPoNazivu", bSortPoNazivu);
        // apply() writes asynchronously. The in-memory flag is already updated, and the caller
        // re-queries the list in the new order.
        editor.apply();

    }


}
