/*
 * Static pass-throughs to DatabaseHelper. One fetches a page of stock rows by offset and count,
 * with name, code, barcode and prefix filters and optional name sort. The other fetches the
 * quantity and value totals for the same filters, and both deliver results through the given
 * callback.
 */
package com.telvoria.prijenosnice.stanjeuskl;

import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.util.List;

public class StanjeArtiklaRepository {
    public static void getAllStanjeArtikala(int offset, int fetch, String prefixStanja, String nazivMat, String sifraMat, String barcode, Boolean sortByNaziv, DatabaseHelper.DatabaseCallback<List<StanjeArtikla>> onComplete) {
        DatabaseHelper.getAllStanjeArtikala(offset, fetch, prefixStanja, nazivMat, sifraMat,barcode, sortByNaziv,onComplete);
    }

    public static void getSumuKoličineIVrijednosti(String prefixStanja, String nazivMat, String sifraMat, String barcode, DatabaseHelper.DatabaseCallback<SumResult> onComplete){
        DatabaseHelper.getSumuKoličineIVrijednosti(prefixStanja, nazivMat, sifraMat, barcode, onComplete);
    }
}
