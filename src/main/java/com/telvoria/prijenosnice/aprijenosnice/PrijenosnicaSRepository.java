/*
 * Forwards each call unchanged to the matching static method of DatabaseHelper. Results arrive
 * through a DatabaseCallback rather than as return values. The adapter's delete button goes
 * through deletePrijenosnicaS.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.content.Context;

import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.util.List;

public class PrijenosnicaSRepository {

    public static void addPrijenosnicaS(PrijenosnicaStavke p, Context context, Boolean update, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.addPrijenosnicaS(p, context, update, callback);
    }

    /**
     * A row is identified only by its redniBroj.
     */
    public static void deletePrijenosnicaS(Long redniBroj, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.deletePrijenosnicaS(redniBroj, callback);
    }

    /**
     * offset and limit select one page. The eight booleans are passed on in the same order, so
     * swapping two of them still compiles but changes which column each flag controls.
     */
    public static void getAllPrijenosniceS(int offset, int limit, long pkPrijenosnica, boolean prikazStanje, boolean vezaNaRadniSklad, boolean prikazZadnjuNabavnuCijenuNaSkl, boolean prikazVPC, boolean prikazMPC, boolean prikazUrlVezu, boolean prikazDatumVrijeme, DatabaseHelper.DatabaseCallback<List<PrijenosnicaStavke>> callback) {
        DatabaseHelper.getAllPrijenosniceS( offset,
                 limit,
                 pkPrijenosnica,
                 prikazStanje,
                 vezaNaRadniSklad,
                 prikazZadnjuNabavnuCijenuNaSkl,
                 prikazVPC,
                 prikazMPC,
                 prikazUrlVezu,
                 prikazDatumVrijeme,
                callback);
    }

    public static void updatePrijenosnicaS(PrijenosnicaStavke tmpStavka, Context context, DatabaseHelper.DatabaseCallback<Boolean> callback) {
        DatabaseHelper.updatePrijenosnicaS(tmpStavka,context,callback);
    }

}
