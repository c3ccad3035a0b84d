/*
 * Shows one transfer record, either new or passed in through the intent, lets the user edit its
 * customer, date, two descriptions and two flags, and then saves or deletes it. The intent extra
 * što1Novi2Izmjena3Brisanje picks the path: with value 1 a background SQL query fetches the next
 * free number before saving is allowed, and saving adds a record; with any other value saving
 * updates the record. Customer lookup runs on a two-thread pool and posts cursors back to the main
 * thread through mainHandler. The shared Calendar date is filled from the record or the picker and
 * read at save time. After a successful save the activity opens PrijenosnicaStavkeActivity and
 * finishes.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telvoria.prijenosnice.BaseActivity;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.DialogHelper;
import com.telvoria.prijenosnice.postavke.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fields hold the views, the record being edited, the mode flag and the threads used for lookups;
 * all UI changes are made on the main thread.
 */
public class PrijenosnicePregledActivity extends BaseActivity {
    private AutoCompleteTextView autoCompleteTextView;
    private TextInputLayout textInputLayout;
    /**
     * Created on the first customer search result; later results only swap its cursor, so it stays
     * null until a search of at least two characters returns a cursor.
     */
    private KupciCursorAdapter kupciCursorAdapter;

    private EditText etBroj, etDatum, etOpis1, etOpis2;
    private TextView tvObradio;
    private Switch switchZavrsena;
    private Switch switchZaEDI;

    /**
     * Single source of the record date: the constructor sets it to now, NapuniPodatke overwrites
     * it with the stored date, the picker changes it, and savePrijenosnica converts it to
     * java.sql.Date.
     */
    private Calendar date;
    private Prijenosnica prijenosnica;
    private ExecutorService executorService;
    private MenuItem menu_brisanje;
    private ExtendedFloatingActionButton btnSpremi, btnObriši;



    private Handler mainHandler;
    private AppCompatActivity currentActivity;
    /**
     * Defaults to 1 and is replaced in onCreate by the intent extra; 1 selects the add path,
     * anything else the update path.
     */
    private int što1Novi2Izmjena3Brisanje=1;

    /**
     * Starting date at the current moment gives a new record today's date unless the user picks
     * another.
     */
    public PrijenosnicePregledActivity() {
        this.date = Calendar.getInstance();
    }

    // region [ onCreate ]
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prijenosnice_pregledn);
        currentActivity=this;

        // Inicijaliziraj komponente
        etBroj = findViewById(R.id.etBroj);
        etDatum = findViewById(R.id.etDatum);
        etOpis1 = findViewById(R.id.etOpis1);    Util.addClearButtonToEditText(etOpis1);
        etOpis2 = findViewById(R.id.etOpis2);    Util.addClearButtonToEditText(etOpis2);

        tvObradio = findViewById(R.id.tvObradio);
        switchZavrsena = findViewById(R.id.switchZavrsena);
        switchZaEDI = findViewById(R.id.switchZaEDI);

        btnSpremi = findViewById(R.id.btnSpremi);
        btnSpremi.setBackgroundTintList(ColorStateList.valueOf(savedColor));

        btnObriši = findViewById(R.id.btnObriši);
        btnObriši.setBackgroundTintList(ColorStateList.valueOf(savedColor));
        textInputLayout = findViewById(R.id.textInputLayout);

        TextInputLayout textInputLayout = findViewById(R.id.textInputLayout);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        // Two threads, because updateKomitentiList submits the query and a second task that waits
        // on its result at the same time.
        executorService = Executors.newFixedThreadPool(2);
        mainHandler = new Handler(Looper.getMainLooper());
        // Matches the two-character minimum in afterTextChanged, so the dropdown and the query
        // start at the same length.
        autoCompleteTextView.setThreshold(2);

        // Podesi listener za gumb Spremi
        btnSpremi.setOnClickListener(view -> savePrijenosnica());
        btnObriši.setOnClickListener(view -> deletePrijenosnica());

        // Prihvati podatke prosljeđene iz druge aktivnosti (ako ih ima)
        Intent intent = getIntent();
        // With no extra the value falls back to 1, so an intent without this key opens the screen
        // as a new record.
        što1Novi2Izmjena3Brisanje = intent.getIntExtra("što1Novi2Izmjena3Brisanje", 1);

        if (što1Novi2Izmjena3Brisanje == 1) {
            // Saving stays disabled until dohvatiSljedeciBrojPrijenosnice delivers a number, so a
            // record can't be added with the placeholder number.
            btnSpremi.setEnabled(false);
            btnObriši.setVisibility(View.GONE);
        }

        prijenosnica = new Prijenosnica();
        // The serialized extra replaces the freshly built object; it is null when the caller
        // passed no record.
        prijenosnica = (Prijenosnica) intent.getSerializableExtra("prijenosnica");

        // Napuni UI s podacima iz prijenosnice (ako su proslijeđeni)
        NapuniPodatke();
        // Nova prijenosnica bez proslijeđenih podataka: broj i spremanje pišu u novi objekt
        if (prijenosnica == null) prijenosnica = new Prijenosnica();

        // The callback runs on the main thread and writes the number both to etBroj and to the
        // record, then enables saving.
        if (što1Novi2Izmjena3Brisanje == 1) {
            dohvatiSljedeciBrojPrijenosnice(broj -> {
                etBroj.setText(String.valueOf(broj)); // Postavljamo broj u EditText kad ga dohvatimo
                prijenosnica.setBroj(Integer.valueOf(etBroj.getText().toString())); // Ažuriramo prijenosnicu sa novim brojem
                btnSpremi.setEnabled(true); // Omogućujemo gumb za spremanje
            });
        }
        etDatum.setOnClickListener(view -> showDatePicker(etDatum, date));

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change of two or more characters starts a fresh database query; shorter
                // text leaves the previous suggestions in place.
                if (s.length() >= 2) {
                    refreshKomitenti((PrijenosnicePregledActivity) currentActivity, s.toString());
                }
                // The hint is hidden while there is text so it does not overlap the typed customer
                // name.
                if (s.length() > 0) {
                    textInputLayout.setHint(null);
                } else {
                    textInputLayout.setHint("Unesite naziv kupca (min.2 znaka)");
                }
            }
        });
    }

    /**
     * Static entry point that only forwards to updateKomitentiList on the given instance.
     */
    public static void refreshKomitenti(PrijenosnicePregledActivity prijenosnicePregledActivity, String filter) {
        prijenosnicePregledActivity.updateKomitentiList(filter);
    }

    // endregion

    // region [ onCreateOptionsMenu ]
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prijenosnice_pregled_menu, menu);
        menu_brisanje = menu.findItem(R.id.mnu_brisanje);

        // A new record has nothing to delete yet, so the delete item is hidden; menu_brisanje is
        // checked because findItem returns null if the menu lacks the item.
        if (što1Novi2Izmjena3Brisanje == 1 && menu_brisanje !=null) {
            menu_brisanje.setVisible(false);
        }

        return true;
    }

    // endregion

    // region [ NapuniPodatke ]
    private void NapuniPodatke() {
        // Ako postoji prijenosnica ili nije nova, popuni podatke
        if (prijenosnica != null || što1Novi2Izmjena3Brisanje != 1) {
            // From here every getter on prijenosnica is dereferenced, so this branch expects a
            // record to be present.
            etBroj.setText(prijenosnica.getBroj().toString());

            // Ako ime komitenta nije postavljeno
            if (prijenosnica.getImeKomit() == null) {
                // Postavljanje praznog stringa
                autoCompleteTextView.setText("");
            } else {
                // Ako je ime komitenta postavljeno, prikazi ime i šifru
                autoCompleteTextView.setText(prijenosnica.getImeKomit() + " (" + prijenosnica.getŠifraKom().toString() + ")");
                textInputLayout.setHint(null); // Sklanja hint
                Util.hideKeyboard(currentActivity);
            }

            // Formatiraj datum i podesi ga u etDatum
            DateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
            // Two-digit day, month and year separated by dots, in the same pattern showDatePicker
            // uses.
            String text = simpleDateFormat.format(prijenosnica.getDatum());
            etDatum.setText(text);

            // Copying the stored date into the Calendar makes the picker open on it and makes an
            // unchanged save keep it.
            Date sqlDatum = new Date(prijenosnica.getDatum().getTime());
            date.setTime(sqlDatum);

            // Popuni ostale podatke
            etOpis1.setText(prijenosnica.getOpis1());


            etOpis2.setText(prijenosnica.getOpis2());

            // Ažuriraj 'obradio' TextView ako je dostupan
            String obradio = prijenosnica.getObradio() != null ? prijenosnica.getObradio() : "";
            // A missing operator shows as "Obradio: " with nothing after it instead of "null".
            tvObradio.setText("Obradio: " + obradio);

            // Ažuriraj switch komponente
            switchZavrsena.setChecked(prijenosnica.getZavrsena());
            switchZaEDI.setChecked(prijenosnica.getZaEDI());
        } else {
            // Nova prijenosnica bez proslijeđenih podataka
            etBroj.setText("0");
            btnObriši.setVisibility(View.INVISIBLE);
        }
    }

    // endregion

    private void deletePrijenosnica() {
        // Guards against a call with no record loaded; the confirmation text below reads the
        // record's number and customer name.
        if (prijenosnica == null) {
            Toast.makeText(this, "Prij. nije odabrana za brisanje!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Pokaži dijalog za potvrdu brisanja prijenosnice
        DialogHelper.showConfirmationDialog(this, "Potvrda brisanja",
                "Da li želite obrisati prijenosnicu: " + prijenosnica.getBroj() + " za " + prijenosnica.getImeKomit(),
                1,
                new DialogHelper.OnDialogResponse() {
                    @Override
                    public void onResponse(boolean confirmed) {
                        // Declining the dialog also closes the screen, returning RESULT_CANCELED
                        // to the caller.
                        if (confirmed) {
                            PrijenosnicaRepository.deletePrijenosnica(prijenosnica.getBroj(), new DatabaseHelper.DatabaseCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean success) {
                                    // A false result means the repository did not delete the row;
                                    // the message tells the user the record may still have line
                                    // items.
                                    if (success) {
                                        Toast.makeText(PrijenosnicePregledActivity.this, "Prijenosnica obrisana!", Toast.LENGTH_SHORT).show();

                                        // Pripremi rezultat i vrati se u prethodnu aktivnost
                                        Intent resultIntent = new Intent();
                                        // The "deleted" result lets the calling activity tell a
                                        // deletion apart from a plain return.
                                        resultIntent.putExtra("result", "deleted");
                                        setResult(RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        runOnUiThread(() -> Toast.makeText(PrijenosnicePregledActivity.this,
                                                "Prij. br. " + prijenosnica.getBroj() + " nije obrisana. Možda ima stavke!",
                                                Toast.LENGTH_SHORT).show());
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    Toast.makeText(PrijenosnicePregledActivity.this, "Greška pri brisanju aprijenosnice!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                });
    }

    /**
     * Callback through which the next record number is handed back to onCreate.
     */
    public interface OnBrojPrijenosniceDohvacen {
        void onDohvacen(int brojPrijenosnice);
    }

    /**
     * Computes the next number as the highest Broj for this store and the current year plus one,
     * on a one-off single-thread executor. Example: if the highest is 57 the callback receives 58;
     * with no rows ISNULL turns MAX into 0 and the result is 1.
     */
    private void dohvatiSljedeciBrojPrijenosnice(OnBrojPrijenosniceDohvacen callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try (Connection connection = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {
                String query = "SELECT ISNULL(MAX(Broj),0) FROM MPrenos WHERE BrojPoduzeca=1 and GodinaKnj=YEAR(GETDATE()) AND BrojSklad=?";
                PreparedStatement preparedStatement = connection.prepareStatement(query);
                // The store number from GlobalVariables is bound to the single placeholder,
                // BrojSklad.
                preparedStatement.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());

                ResultSet resultSet = preparedStatement.executeQuery();
                int sljedeciBroj = 1;
                if (resultSet.next()) {
                    sljedeciBroj = resultSet.getInt(1) + 1;
                }

                resultSet.close();
                preparedStatement.close();

                int dohvaceniBroj = sljedeciBroj;
                // Sigurno ažuriraj UI koristeći Handler
                new Handler(Looper.getMainLooper()).post(() -> callback.onDohvacen(dohvaceniBroj));

            } catch (Exception e) {
                e.printStackTrace();
                // Toast se mora prikazati na glavnoj niti
                runOnUiThread(() -> Toast.makeText(this, "Greška u dohvatu zadnjeg broja! " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
        // shutdown lets the submitted task finish and then releases the thread; no more tasks can
        // be queued on this executor.
        executor.shutdown();
    }

    /**
     * Reads every field from the views into prijenosnica, then either adds or updates it depending
     * on the mode; both success paths go to the item screen with the same extras.
     */
    private void savePrijenosnica() {
        int komitBroj;
        int broj = Integer.parseInt(etBroj.getText().toString());
        String imeKomit = autoCompleteTextView.getText().toString();
        // Expects the "name (code)" text the dropdown or NapuniPodatke puts in the field; the
        // result is treated as 0 when no code is found, which the check below rejects.
        komitBroj = Util.dajBrojIzZagrada(imeKomit);

        // A zero number means the next number never arrived or the field shows the default "0"; a
        // zero customer code means no customer was chosen.
        if (broj == 0 || komitBroj == 0) {
            Toast.makeText(this, "Unesite komitenta!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the Calendar set by NapuniPodatke or the date picker, or the creation time if
        // neither touched it.
        java.sql.Date sqlDate = new java.sql.Date(date.getTimeInMillis());

        String opis1 = etOpis1.getText().toString();
        String opis2 = etOpis2.getText().toString();
        boolean zavrsena = switchZavrsena.isChecked();
        boolean zaEDI = switchZaEDI.isChecked();

        // Ažuriraj podatke prijenosnice
        prijenosnica.setBroj(broj);
        prijenosnica.setŠifraKom(komitBroj);
        prijenosnica.setDatum(sqlDate);
        prijenosnica.setOpis1(opis1);
        prijenosnica.setOpis2(opis2);
        prijenosnica.setZavrsena(zavrsena);
        prijenosnica.setZaEDI(zaEDI);
        // The operator is always overwritten with whoever is logged in now, not kept from the
        // loaded record.
        prijenosnica.setObradio(GlobalVariables.getInstance().getPrijavljeniOperater());

        if (što1Novi2Izmjena3Brisanje == 1) {
            PrijenosnicaRepository.addPrijenosnica(prijenosnica, new DatabaseHelper.DatabaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    if (success) {
                        Util.emitirajTonOK();
                        Toast.makeText(PrijenosnicePregledActivity.this, "Prijenosnica dodana!", Toast.LENGTH_SHORT).show();

                        // Prelazak na PrijenosnicaStavkeActivity
                        Intent stavkeIntent = new Intent(PrijenosnicePregledActivity.this, PrijenosnicaStavkeActivity.class);
                        stavkeIntent.putExtra("broj", prijenosnica.getBroj());

                        // Dohvati broj narudžbe iz etOpis2
                        int brojNarudžbe = 0;
                        try {
                            brojNarudžbe = Integer.parseInt(etOpis2.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // U slučaju greške broj narudžbe ostaje 0
                        }
                        stavkeIntent.putExtra("brojNarudžbe", brojNarudžbe); // Dodaj broj narudžbe u Intent

                        // finish after startActivity removes this screen from the back stack, so
                        // Back from the items screen skips it.
                        startActivity(stavkeIntent);
                        finish();
                    } else {
                        Util.emitirajTonGreška();
                    }
                }

                @Override
                public void onError(Exception e) {
                    Util.emitirajTonGreška();
                    Toast.makeText(PrijenosnicePregledActivity.this, "Greška pri dodavanju prijenosnice!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            PrijenosnicaRepository.updatePrijenosnica(prijenosnica, new DatabaseHelper.DatabaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    if (success) {
                        Util.emitirajTonOK();
                        // Prelazak na PrijenosnicaStavkeActivity
                        Intent stavkeIntent = new Intent(PrijenosnicePregledActivity.this, PrijenosnicaStavkeActivity.class);
                        stavkeIntent.putExtra("broj", prijenosnica.getBroj());

                        // Dohvati broj narudžbe iz etOpis2
                        int brojNarudžbe = 0;
                        try {
                            brojNarudžbe = Integer.parseInt(etOpis2.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // U slučaju greške broj narudžbe ostaje 0
                        }
                        stavkeIntent.putExtra("brojNarudžbe", brojNarudžbe); // Dodaj broj narudžbe u Intent

                        startActivity(stavkeIntent);
                        finish();
                    } else {
                        Util.emitirajTonGreška();
                    }
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(PrijenosnicePregledActivity.this, "Greška pri ažuriranju prijenosnice: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens a picker on the date currently in the Calendar and, on confirmation, writes the choice
     * into that same Calendar and into etDatum.
     */
    private void showDatePicker(EditText etDatum, Calendar date) {
        // Kreiraj DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    // Mutating the passed Calendar, which is the shared date field, is what makes
                    // the choice reach savePrijenosnica.
                    date.set(year, month, dayOfMonth);
                    // Formatiranje datuma u String u formatu dd.MM.yy
                    String formattedDate = new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(date.getTime());
                    etDatum.setText(formattedDate);
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // Postavljanje raspona datuma (od 1. siječnja trenutne godine do 31. prosinca trenutne godine)
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.MONTH, Calendar.JANUARY);
        minDate.set(Calendar.DAY_OF_MONTH, 1);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.MONTH, Calendar.DECEMBER);
        maxDate.set(Calendar.DAY_OF_MONTH, 31);

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Runs DatabaseHelper.getKomitenti on the pool, then a second pool task blocks on future.get
     * until the cursor arrives and posts the adapter update to the main thread.
     */
    private void updateKomitentiList(String searchTerm) {
        // Napravi poziv na pozadinsku nit za dohvaćanje podataka
        Callable<Cursor> queryCallable = () -> DatabaseHelper.getKomitenti(searchTerm);
        Future<Cursor> future = executorService.submit(queryCallable);

        // Pričekaj rezultat u pozadinskoj niti i ažuriraj UI na glavnoj niti
        executorService.execute(() -> {
            try {
                Cursor cursor = future.get();
                // A null cursor leaves the current suggestions unchanged and shows no dropdown.
                if (cursor == null) {
                    return;
                }
                // Ažuriraj adapter ili postavi novi rezultat
                mainHandler.post(() -> {
                    if (kupciCursorAdapter==null) {
                        if (cursor == null) {
                            return;
                        }
                        kupciCursorAdapter = new KupciCursorAdapter(getApplicationContext(), cursor, 0);
                        autoCompleteTextView.setAdapter(kupciCursorAdapter);

                    } else {
                        // changeCursor swaps in the new result and closes the previous cursor, so
                        // each search releases the last one.
                        kupciCursorAdapter.changeCursor(cursor);
                    }

                    // Called explicitly because the results arrive after the text change, when the
                    // view would not open the list by itself.
                    autoCompleteTextView.showDropDown(); // Obavezno za prikaz ispod unošenog teksta
                });

            } catch (Exception e) {
                Log.e("ExecutorError", "Greška prilikom dohvaćanja podataka", e);
            }
        });
    }

    /**
     * Static accessors exposing the edited record and the order-number field to other classes.
     */
    public static Prijenosnica getPrijenosnica(PrijenosnicePregledActivity activity) {
        return activity.prijenosnica;
    }
    public static EditText getEtOpis2(PrijenosnicePregledActivity activity) {
        return activity.etOpis2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Gasi ExecutorService ako još nije ugašen
        if (executorService != null && !executorService.isShutdown()) {
            // Stops further lookups from being queued; a search already running may still post to
            // the main thread afterwards.
            executorService.shutdown();
        }
        // Zatvara kursor zadnje pretrage kupaca
        if (kupciCursorAdapter != null) kupciCursorAdapter.changeCursor(null);
    }


    // region [ onOptionsItemSelected ]

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The menu save and delete items run the same methods as the two floating buttons.
        if (id == R.id.mnu_spremi) {
            savePrijenosnica();
            return true;
        }

        if (id==R.id.mnu_brisanje) {
            deletePrijenosnica();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion
}
