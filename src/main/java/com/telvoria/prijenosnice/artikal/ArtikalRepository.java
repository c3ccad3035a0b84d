/*
 * Passes the item query through unchanged to DatabaseHelper. Paging uses offset and fetch, the
 * three strings filter, sortByNaziv chooses the order, and the list comes back through the
 * callback.
 */
package com.telvoria.prijenosnice.artikal;

import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.util.List;

/**
 * Static pass-through to DatabaseHelper. Results arrive through the callback.
 */
public class ArtikalRepository {
    /**
     * No work happens here. What null filters or a null sortByNaziv mean is decided by
     * DatabaseHelper.
     */
    public static void getAllArtikli(int offset, int fetch, String nazivMat, String barCode, String sifraMat, Boolean sortByNaziv, DatabaseHelper.DatabaseCallback<List<Artikal>> onComplete) {
        DatabaseHelper.getAllArtikli(offset, fetch, nazivMat, barCode, sifraMat, sortByNaziv, onComplete);
    }
}
