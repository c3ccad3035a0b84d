/*
 * Static entry points that pass add, delete, paged read and update requests for Prijenosnica
 * records straight to DatabaseHelper, with results delivered through the caller's callback.
 * updatePrijenosnicaZavršena instead supplies its own callback, which plays an OK or error tone
 * and shows a short toast with the record number or error message.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.content.Context;
import android.widget.Toast;

import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.Util;

import java.sql.Date;
import java.util.List;

public class PrijenosnicaRepository {

    public static void addPrijenosnica(Prijenosnica prijenosnica, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.addPrijenosnica(prijenosnica, callback);
    }

    public static void deletePrijenosnica(Integer id, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.deletePrijenosnica(id, callback);
    }

    /**
     * offset and limit page the results, e.g. offset 40 with limit 20 asks for the third page;
     * minDate and maxDate bound the dates.
     */
    public static void getAllPrijenosnice(int offset, int limit, Date minDate, Date maxDate, DatabaseHelper.DatabaseCallback<List<Prijenosnica>> callback) {
        DatabaseHelper.getAllPrijenosnice(offset, limit, minDate, maxDate, callback);
    }

    public static void updatePrijenosnica(Prijenosnica prijenosnica, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.updatePrijenosnica(prijenosnica, callback);
    }

    /**
     * Marks record broj as finished. The context is held for the toasts, so it must still be
     * usable when the callback runs.
     */
    public static void updatePrijenosnicaZavršena(final Context context, final int broj) {
        DatabaseHelper.updatePrijenosnicaZavršena(broj, new DatabaseHelper.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // success is unboxed, so a null result throws.
                if (success) {
                    Util.emitirajTonOK();
                    Toast.makeText(context, "Završena prijenosnica: "+broj, Toast.LENGTH_SHORT).show();

                } else {
                    Util.emitirajTonGreška();
                    Toast.makeText(context, "Greška u obilj.završenosti prijenosnice: "+broj, Toast.LENGTH_SHORT).show();
                }
            }

            // Unlike a false result, an error shows the exception message but plays no tone.
            @Override
            public void onError(Exception error) {
                Toast.makeText(context, "Greška pri ažuriranju prijenosnice: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
