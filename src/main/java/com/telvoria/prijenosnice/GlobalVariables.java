/*
 * Holds app-wide session state in one lazily created instance: the database connection string,
 * logged-in operator, license flags, company name, retail number, transfer ID and the theme colour
 * read by BaseActivity. Screens share values only by going through getInstance, and nothing but
 * getInstance is synchronized, so fields are plain shared state. provjeriLicencu fills the license
 * flag from the "AppPreferences" store, and getSveJeOkZaRadSaDokumentima combines license,
 * operator, company, connection and retail number into one readiness flag. nulirajSve clears the
 * login, license flag and company name but keeps the connection settings.
 */
package com.telvoria.prijenosnice;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.Util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GlobalVariables {

    /**
     * Created on the first getInstance call and kept for the whole process.
     */
    private static GlobalVariables instance = null;
    private String connString = "";
    private Boolean sveJeOkZaRadSaDokumentima = false;
    private Boolean postavljenaLic = false;
    private Boolean vremenskaLicenca = false;
    private Boolean prviPutAnimacija = true;
    private Boolean imaPravoRadaSaPrijenosnicama = false;
    private Boolean ImaPravoRadaSaSkladištem = false;
    private String currentUser = "";
    private String prijavljeniOperater = "";
    private String lozinkaOperatera = "";
    private String serverName = "";
    private String databaseName = "";
    private String imeFirme = "";
    private String unesenaLicenca = "";
    /**
     * Starts at 1 so the readiness check, which requires a nonzero value, can pass without it
     * being set.
     */
    private int brojMaloprodaje = 1;
    private int transferID;

   /**
    * Replaced with a new pool on each pročitajNazivFirme call that runs.
    */
   ExecutorService executorService   ;
    private Handler mainHandler ;

        // Executor setup
    public void pročitajNazivFirme(Context context) {
        // Only runs while no company name is stored; once imeFirme is non-empty, calls return at
        // once.
        if (imeFirme.isEmpty()) {

            // Two threads let the fetch and the task waiting on its Future run side by side.
            executorService = Executors.newFixedThreadPool(2);
            mainHandler = new Handler(Looper.getMainLooper());
            // Definiramo Callable koji vraća podatke
            Callable<Cursor> callable = () -> {
                // Ovdje ide logika koja vraća Cursor
               Cursor cursor =  DatabaseHelper.pročitajNazivFirme(context);
               return cursor;
            };

            // Pozivamo submit za dobivanje Future<Cursor>
            Future<Cursor> future = executorService.submit(callable);

            // Pozivamo execute za izvršenje zadatka koji ažurira UI
            executorService.execute(() -> {
                try {
                    // Čekamo rezultat iz Callablea
                    Cursor cursor = future.get();  // Izvršavanje blokira dok ne bude rezultat

                    // An empty or missing result ends the task here, closing a non-null cursor
                    // first.
                    if (cursor == null || cursor.getCount() == 0) {
                        if (cursor != null) cursor.close();
                        return;
                    }

                    // Ažuriranje UI-a na glavnoj niti
                    mainHandler.post(() -> {
                        if (cursor != null && cursor.getCount() != 0) {
                            cursor.moveToFirst();
                        }
                        cursor.close();
                    });

                } catch (Exception e) {
                    // Obrada grešaka
                    Log.e("ExecutorError", "Greška prilikom dohvaćanja podataka", e);
                }
            });
            // Stops new submissions but lets both queued tasks finish.
            executorService.shutdown();
        }
    }

    /**
     * Zero means not yet loaded; BaseActivity then reads the colour from preferences and stores it
     * here.
     */
    private int savedColor = 0;
    private GlobalVariables() {

    }

    public int getTransferID() {
        return transferID;
    }

    public void setTransferID(int transferID) {
        this.transferID = transferID;
    }

    public static synchronized GlobalVariables getInstance() {
        if (instance == null) {
            instance = new GlobalVariables();
        }
        return instance;
    }

    public int getBrojMaloprodaje() {
        return brojMaloprodaje;
    }

    public void setBrojMaloprodaje(int brojMaloprodaje) {
        this.brojMaloprodaje = brojMaloprodaje;
    }

    public int getSavedColor() {
        return savedColor;
    }

    public void setSavedColor(int savedColor) {
        this.savedColor = savedColor;
    }


    public String getImeFirme() {
        return imeFirme;
    }


    public void setImeFirme(String imeFirme) {
        this.imeFirme = imeFirme;
    }

    public String getUnesenaLicenca() {
        return unesenaLicenca;
    }

    public void setUnesenaLicenca(String unesenaLicenca) {
        this.unesenaLicenca = unesenaLicenca;
    }
    public void setConnString(String _serverName, String instance, String database, String username, String password) {
        connString = "jdbc:jtds:sqlserver://" + _serverName + ";databaseName=" + database+";";
        if(!instance.isEmpty()) connString += "instance="+instance;
        connString += ";user=" + username + ";password=" + password+";";
        this.serverName = _serverName;
        this.databaseName = database;
    }

    public String getConnString() {
        return connString;
    }

    public Boolean getSveJeOkZaRadSaDokumentima() {
        // Each & evaluates all operands, and a null postavljenaLic throws on unboxing. Once this
        // sets the flag to true it stays true, even if the inputs later change, until the setter
        // resets it.
        if(postavljenaLic & !prijavljeniOperater.isEmpty() & !imeFirme.isEmpty() & !connString.isEmpty() & brojMaloprodaje!=0){
            sveJeOkZaRadSaDokumentima = true;
        }
        return sveJeOkZaRadSaDokumentima;
    }

    public void setSveJeOkZaRadSaDokumentima(Boolean sveJeOkZaRadSaDokumentima) {
        this.sveJeOkZaRadSaDokumentima = sveJeOkZaRadSaDokumentima;
    }

    public String getPrijavljeniOperater() {
        return prijavljeniOperater;
    }

    public void setPrijavljeniOperater(String prijavljeniOperater) {
        this.prijavljeniOperater = prijavljeniOperater;
    }

    public String getLozinkaOperatera() {
        return lozinkaOperatera;
    }

    public void setLozinkaOperatera(String lozinkaOperatera) {
        this.lozinkaOperatera = lozinkaOperatera;
    }

    public Boolean getPostavljenaLic() {
        return postavljenaLic;
    }

    public void setPostavljenaLic(Boolean postavljenaLic) {
        this.postavljenaLic = postavljenaLic;
    }

    public Boolean getVremenskaLicenca() {
        return vremenskaLicenca;
    }

    public void setVremenskaLicenca(Boolean vremenskaLicenca) {
        this.vremenskaLicenca = vremenskaLicenca;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public Boolean getImaPravoRadaSaPrijenosnicama() {
        return imaPravoRadaSaPrijenosnicama;
    }

    public void setImaPravoRadaSaPrijenosnicama(Boolean imaPravoRadaSaPrijenosnicama) {
        this.imaPravoRadaSaPrijenosnicama = imaPravoRadaSaPrijenosnicama;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public Boolean getImaPravoRadaSaSkladištem() {
        return ImaPravoRadaSaSkladištem;
    }

    public void setImaPravoRadaSaSkladištem(Boolean imaPravoRadaSaSkladištem) {
        ImaPravoRadaSaSkladištem = imaPravoRadaSaSkladištem;
    }

    public Boolean getPrviPutAnimacija() {
        return prviPutAnimacija;
    }

    public void setPrviPutAnimacija(Boolean prviPutAnimacija) {
        this.prviPutAnimacija = prviPutAnimacija;
    }

    /**
     * Clears only login, license and company data; connection string, server and database names
     * remain for the next login.
     */
    public void nulirajSve() {
        prijavljeniOperater = "";
        lozinkaOperatera = "";
        postavljenaLic = false;
        imeFirme ="";
    }

    public void provjeriLicencu(Context context){
        SharedPreferences ezkPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which skips the validity check below.
        String licence = ezkPreferences.getString("license_key","");

        // The stored key goes through Util.translate with the value from Util.cDesGreska before
        // being checked.
        licence =
                Util.translate(licence, Util.cDesGreska());

        // With an empty result the license flag keeps whatever value it already had.
        if(!licence.isEmpty()) {
            Boolean jeLiLicencaValidna = Util.provjeriLic(licence);
            GlobalVariables.getInstance().setPostavljenaLic(jeLiLicencaValidna);
        }
    }
}
