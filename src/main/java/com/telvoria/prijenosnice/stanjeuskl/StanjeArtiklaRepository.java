package com.telvoria.prijenosnice.stanjeuskl;

import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.util.List;

/**
 * Static pass-through to DatabaseHelper. Results arrive through the callback, not as a return
 * value.
 */
public class StanjeArtiklaRepository {
    public static void getAllStanjeArtikala(int page, int pageSize, String filter, String sortBy, String sortOrder, String search, Boolean showAll, DatabaseHelper.DatabaseCallback<List<StanjeArtikla>> onComplete) {
        DatabaseHelper.getAllStanjeArtikala(page, pageSize, filter, sortBy, sortOrder,search, showAll,onComplete);
    }

    /**
     * Arguments go through to DatabaseHelper unchanged, in the same order.
     */
    public static void getSumuKoličineIVrijednosti(String filter, String orderBy, String sortType, String selectionArgs, DatabaseHelper.DatabaseCallback<SumResult> onComplete){
        DatabaseHelper.getSumuKoličineIVrijednosti(filter, orderBy, sortType, selectionArgs, onComplete);
    }
}
