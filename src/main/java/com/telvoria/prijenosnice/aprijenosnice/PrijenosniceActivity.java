package com.telvoria.prijenosnice.aprijenosnice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.SpaceItemDecoration;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PrijenosniceActivity extends BaseActivity {

    /**
     * Both range calendars start at the current moment. postaviSpremljeniPeriod overwrites them on
     * every onResume, from saved preferences or from the default range.
     */
    private Calendar dateOd = Calendar.getInstance();
    private Calendar dateDo = Calendar.getInstance();
    /**
     * This flag is true while onCreate and onResume set the date fields from code. The text
     * watchers read it and skip their refresh, so onResume loads the list only once.
     */
    private boolean ulazakUAktivnost = false;
    private boolean isDatePickerUpdating = false;
    List<Prijenosnica> prijenosnice;
    private PrijenosnicaAdapter adapter;
    private RecyclerView recyclerView;
    private EditText etOdDatuma, etDoDatuma;
    private ImageView ivSync;
    private static final int REQUEST_CODE = 1;
    private Date dateOdSql;
    private Date dateDoSql;
    private TextView tvNoData;

    // Varijable za lazy loading
    private int currentPage = 0;
    /**
     * Each database request returns at most this many rows. The page offset is currentPage *
     * pageSize, so page 2 starts at row 100.
     */
    private final int pageSize = 50;
    /**
     * isLoading is true while a next-page request is running. It stops onScrolled from sending
     * another request for the same page.
     */
    private boolean isLoading = false;
    /**
     * isLastPage is set when a next-page request returns no rows. refreshRecyclerView clears it
     * when a new period is loaded.
     */
    private boolean isLastPage = false;
    /**
     * Raised by each refreshRecyclerView. A first page or a next page that arrives for an older
     * value is dropped, so a repeated refresh or an old period's page never adds its rows again.
     */
    private int generacijaPopisa = 0;
    ExtendedFloatingActionButton btnNoviFloating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prijenosnice);

        ulazakUAktivnost = true;

        etOdDatuma = findViewById(R.id.etOdDatuma);
        etDoDatuma = findViewById(R.id.etDoDatuma);
        recyclerView = findViewById(R.id.rvPrijenosnice);

        ivSync = findViewById(R.id.ivSync);
        ivSync.setOnClickListener(v -> osvježiPrvuStranicuPodataka());

         btnNoviFloating = findViewById(R.id.btnNovi);
        btnNoviFloating.setBackgroundTintList(ColorStateList.valueOf(savedColor));
        btnNoviFloating.setOnClickListener(v -> dodajNovuPrijenosnicu());

        setTitle("Prijenosnice (skl." + GlobalVariables.getInstance().getBrojMaloprodaje() + ")");

        etOdDatuma.setOnClickListener(v -> showDatePicker(etOdDatuma, dateOd));
        etDoDatuma.setOnClickListener(v -> showDatePicker(etDoDatuma, dateDo));

        tvNoData = findViewById(R.id.tvNoData); // Dohvaćamo TextView

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));

        // The adapter has to be set before the listeners below run, because they call
        // refreshRecyclerView and loadMoreData, which use it.
        initRecyclerViewAdapter();

        /*
        Ovo se izvršava tek kada korisnik promijeni datum "Od", ali ne i prilikom onCreate()
        osim ako se drugim kontrolama ne promijeni tekst u EditText-u "Od" iz klase.
        */
        etOdDatuma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Osvježavamo podatke samo ako su oba datuma definirana (nisu prazna)
                if (!etOdDatuma.getText().toString().isEmpty() && !etDoDatuma.getText().toString().isEmpty() && !ulazakUAktivnost) {
                    // Postavljanje novih datuma i osvježavanje podataka
                    osvježiPrvuStranicuPodataka();
                }
            }
        });

        /*
        Ovo se izvršava tek kada korisnik promijeni datum "Do", ali ne i prilikom onCreate()
        osim ako se drugim kontrolama ne promijeni tekst u EditText-u "Do" iz klase.
        */
        etDoDatuma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Osvježavamo podatke samo ako su oba datuma definirana (nisu prazna)
                if (!etOdDatuma.getText().toString().isEmpty() && !etDoDatuma.getText().toString().isEmpty() && !ulazakUAktivnost) {
                    // Postavljanje novih datuma i osvježavanje podataka
                    osvježiPrvuStranicuPodataka();
                }
            }
        });

        // Postavljanje OnScrollListener-a za lazy loading
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Provjerite je li dosegnut kraj liste
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && !isLoading && !isLastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // The last item is visible and the list holds at least one full page. A first
                    // load with fewer than pageSize rows means there is nothing more, so no next
                    // page is requested. firstVisibleItemPosition is -1 when no item is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= pageSize) {
                        // Ako je dosegnut kraj liste i nije posljednja stranica, učitajte više podataka
                        loadMoreData(dateOdSql, dateDoSql);
                    }
                }
            }
        });

        ulazakUAktivnost = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prijenosnice_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnu_dodaj) {
            dodajNovuPrijenosnicu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        ulazakUAktivnost = true;
        // Paging starts again from the first page each time the screen returns, for example after
        // closing the detail screen.
        currentPage = 0;

        postaviSpremljeniPeriod();

        // Priprema SQL datume i osvježava RecyclerView s filtriranim podacima
        pripremiSqlDatume();

        // With currentPage at 0 the offset is 0, so this loads the first page for the restored
        // period.
        refreshRecyclerView(currentPage * pageSize, pageSize, dateOdSql, dateDoSql);

        ulazakUAktivnost = false;
    }

    /**
     * Sets both date fields and the dateOd and dateDo calendars. A saved "stariOd" of 0 means no
     * period was ever saved. In that case the range runs from 1 January of the current year to
     * today, for example 01.01.yy to the current date.
     */
    private void postaviSpremljeniPeriod() {
        // Definiranje datuma i formata
        Calendar defaultDateDo = Calendar.getInstance();
        Calendar defaultDateOd = (Calendar) defaultDateDo.clone();
        defaultDateOd.set(Calendar.DAY_OF_MONTH, 1);
        defaultDateOd.set(Calendar.MONTH, Calendar.JANUARY);

        DateFormat formatDatuma = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());

        // Dohvat spremljenih datuma ili postavljanje defaultnih
        SharedPreferences settings = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        long storedDateOd = settings.getLong("stariOd", 0);
        long storedDateDo = settings.getLong("stariDo", 0);

        // Postavljanje datuma na temelju dostupnosti spremljenih vrijednosti
        if (storedDateOd == 0) {
            etDoDatuma.setText(formatDatuma.format(Calendar.getInstance().getTime()));
            dateDo.setTime(defaultDateDo.getTime());
            defaultDateOd.set(Calendar.DAY_OF_MONTH, 1);
            defaultDateOd.set(Calendar.MONTH, Calendar.JANUARY);
            dateOd.setTime(defaultDateOd.getTime());
            etOdDatuma.setText(formatDatuma.format(defaultDateOd.getTime()));
        } else {
            // defaultDateOd is reused here only as a temporary calendar. It holds the saved "Do"
            // time first, then the saved "Od" time, and each value is copied into dateDo and
            // dateOd before it is overwritten.
            defaultDateOd.setTimeInMillis(storedDateDo);
            etDoDatuma.setText(formatDatuma.format(defaultDateOd.getTime()));
            dateDo.setTime(defaultDateOd.getTime());
            defaultDateOd.setTimeInMillis(storedDateOd);
            dateOd.setTime(defaultDateOd.getTime());
            etOdDatuma.setText(formatDatuma.format(defaultDateOd.getTime()));
        }
    }

    /**
     * Otvara unos nove prijenosnice.
     */
    private void dodajNovuPrijenosnicu() {
        // A transfer with number 0 and mode 1 is opened as a new entry on the detail screen.
        Prijenosnica p = new Prijenosnica();

        p.setBroj(0);
        p.setŠifraKom(0);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, which is the form Date.valueOf parses.
        p.setDatum(Date.valueOf(LocalDate.now().toString()));
        p.setOpis1("");
        p.setOpis2("");
        p.setZavrsena(false);
        p.setZaEDI(false);
        p.setObradio("");

        Intent intent = new Intent(PrijenosniceActivity.this, PrijenosnicePregledActivity.class);

        // With SINGLE_TOP, an instance of the detail screen already on top of the stack gets the
        // new intent instead of a second copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("što1Novi2Izmjena3Brisanje", 1); // 1 za novi, 2 za izmjenu, 3 za brisanje unosa
        intent.putExtra("prijenosnica", p);
        startActivity(intent);

    }


    /**
     * Inicijalizira RecyclerViewAdapter i postavlja ga na RecyclerView.
     */
    private void initRecyclerViewAdapter() {

        // The click callback can receive null. In that case only a message is shown and no screen
        // is opened.
        this.adapter = new PrijenosnicaAdapter(this, new ArrayList<>(), prijenosnica -> {

            if (prijenosnica != null) {
                Intent intent = new Intent(PrijenosniceActivity.this, PrijenosnicePregledActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("što1Novi2Izmjena3Brisanje", 2); // 1 za novi, 2 za izmjenu, 3 za brisanje unosa
                intent.putExtra("prijenosnica", prijenosnica);

                startActivity(intent);
            } else {
                Toast.makeText(PrijenosniceActivity.this, "Prijenosnica nije pronađena!", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(adapter);
        // The list starts empty, so this shows the "no data" text until the first page arrives.
        updateUI();
    }

    /**
     * Dohvaća više prijenosnica s paginacijom (LAZY LOADING).
     */
    private void loadMoreData(Date dateOdSql, Date dateDoSql) {
        if (isLoading || isLastPage) return;

        isLoading = true;
        // currentPage is increased before the request, so the first call after a refresh asks for
        // offset 50. An error takes the increase back, so the next scroll asks for the same page.
        final int offset = (++currentPage) * pageSize;
        final int generacija = generacijaPopisa;

        PrijenosnicaRepository.getAllPrijenosnice(offset, pageSize, dateOdSql, dateDoSql, new DatabaseHelper.DatabaseCallback<List<Prijenosnica>>() {
            @Override
            public void onSuccess(List<Prijenosnica> result) {
                if (generacija != generacijaPopisa) {
                    isLoading = false;
                    return;
                }
                if (!result.isEmpty()) {
                    adapter.addAll(result);
                    updateUI();
                } else {
                    // An empty page ends paging for this period. No more requests are sent until
                    // refreshRecyclerView resets isLastPage.
                    isLastPage = true; // Ako nema više podataka
                }
                isLoading = false;
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(PrijenosniceActivity.this, "Greška pri dohvaćanju podataka o prijenosnicama!", Toast.LENGTH_SHORT).show();
                if (generacija == generacijaPopisa) currentPage--;
                isLoading = false;
            }
        });
    }

    /**
     * Osvježava prvu stranicu podataka nakon promjene perioda.
     */
    private void osvježiPrvuStranicuPodataka() {
        pripremiSqlDatume();
        refreshRecyclerView(0, pageSize, dateOdSql, dateDoSql);
    }

    /**
     * Priprema SQL datume za upit.
     */
    private void pripremiSqlDatume() {
        // The SQL dates keep the time of day from the calendars, not just the day.
        dateOdSql = new Date(dateOd.getTimeInMillis());
        dateDoSql = new Date(dateDo.getTimeInMillis());
    }

    private void refreshRecyclerView(int offset, int pageSize, Date dateOdSql, Date dateDoSql) {

        // Clearing the list, resetting the paging state and raising generacijaPopisa before the
        // request means results for a new period never mix with rows from the old one.
        currentPage = 0;
        isLastPage = false;
        final int generacija = ++generacijaPopisa;
        adapter.clear();
        updateUI();

        pripremiSqlDatume();

        PrijenosnicaRepository.getAllPrijenosnice(offset, pageSize, dateOdSql, dateDoSql, new DatabaseHelper.DatabaseCallback<List<Prijenosnica>>() {
            @Override
            public void onSuccess(List<Prijenosnica> result) {
                if (generacija != generacijaPopisa) return;
                adapter.addAll(result);
                updateUI();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(PrijenosniceActivity.this, "Greška u čitanju pod.o prijenosnicama!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Prikazuje DatePicker dijalog i omogućava korisniku da odabere datum.
     * Kada korisnik odabere datum, ažurira se polje datuma i proziva se metoda validateDates,
     * koja osigurava da dateOd nije nakon dateDo.
     */
    private void showDatePicker(EditText editText, Calendar date) {
        // The dialog opens on the date the calendar currently holds. Calendar.MONTH is 0-based,
        // the same as the month the picker returns.
        DatePickerDialog dp = new DatePickerDialog(PrijenosniceActivity.this,
                (view, year, month, dayOfMonth) -> {
                    isDatePickerUpdating = true;
                    // Only year, month and day are changed, so the earlier time of day stays on
                    // the calendar.
                    date.set(year, month, dayOfMonth);
                    // Setting the text fires that field's TextWatcher, which reloads the first
                    // page.
                    editText.setText(new SimpleDateFormat("dd.MM.yy", Locale.getDefault())
                            .format(date.getTime()));
                    validateDates();
                    isDatePickerUpdating = false;
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));

        dp.show();
    }

    /**
     * Provjerava valjanost odabranih datuma.
     * Ako je dateOd nakon dateDo, obavijesti korisnika.
     * Ako je period s datumima ispravan, proziva se metoda spremiDatume za spremanje datuma.
     */
    private void validateDates() {
        if (!etOdDatuma.getText().toString().isEmpty() && !etDoDatuma.getText().toString().isEmpty()) {
            // An invalid period is not saved, so the last valid period is what
            // postaviSpremljeniPeriod restores later.
            if (dateOd.after(dateDo)) {
                Toast.makeText(PrijenosniceActivity.this, "Datum 'Od' ne može biti nakon datuma 'Do'", Toast.LENGTH_SHORT).show();
                etDoDatuma.setError("Neispravan period");
            } else {
                etDoDatuma.setError(null);
                spremiDatume();
            }
        }
    }

    private void spremiDatume() {
        // Dohvati instancu SharedPreferences za spremanje korisničkih postavki
        SharedPreferences settings = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Spremi datume 'dateOd' i 'dateDo' u SharedPreferences
        // Datumi se spremaju kao milisekunde koje predstavljaju vrijeme u milisekundama od 1970-01-01 UTC.
        editor.putLong("stariOd", dateOd.getTimeInMillis());
        editor.putLong("stariDo", dateDo.getTimeInMillis());

        // Spremanje promjena u SharedPreferences
        editor.apply();
    }

    // Ažuriranje UI-a ako lista postane prazna
    private void updateUI() {
        // The list and the "no data" text are never shown at the same time. Call this after every
        // change to the adapter's contents.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);  // Sakrij RecyclerView
            tvNoData.setVisibility(View.VISIBLE); // Prikazuj poruku "Nema podataka"
        } else {
            recyclerView.setVisibility(View.VISIBLE); // Prikazuj RecyclerView
            tvNoData.setVisibility(View.GONE);  // Sakrij poruku "Nema podataka"
        }
    }

    // Obrada rezultata uređivanja prijenosnice
    private ActivityResultLauncher<Intent> editPrijenosnicaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String resultMessage = data.getStringExtra("result");
                        // Only a result with a "result" extra causes a reload. An unknown value
                        // shows no message but still reloads the list.
                        if (resultMessage != null) {
                            switch (resultMessage) {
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
                            pripremiSqlDatume();
                            refreshRecyclerView(0, 20, dateOdSql, dateDoSql);
                        }
                    }
                }
            });

}
