/*
 * Turns each Cursor row into the text "name (code)" for a dropdown. bindView and convertToString
 * share one format, so the text shown in the list is exactly what goes into the field when a row
 * is picked.
 */
package com.telvoria.prijenosnice.artikal;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telvoria.prijenosnice.R;

/**
 * Adapter za padajući popis artikala; svaki red je naziv pa šifra u zagradama, npr. "Mlijeko (1001)",
 * jer se šifra poslije čita iz zagrada (Util.dajSifruIzZagrada).
 */
public class ArtikliCursorAdapter extends CursorAdapter {

    public ArtikliCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The inflated custom_dropdown_item root is later cast to TextView in bindView, so that
        // layout must have a TextView as its root.
        return LayoutInflater.from(context).inflate(R.layout.custom_dropdown_item, parent, false);
    }

    /**
     * Reusing convertToString keeps the displayed text identical to the text inserted on
     * selection.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Both column names must match the query exactly, including the "Š" in ŠifraMat. A missing
        // column throws IllegalArgumentException. A null value appears in the text as "null".
        String nazivMat = cursor.getString(cursor.getColumnIndexOrThrow("NazivMat"));
        String sifraMat = cursor.getString(cursor.getColumnIndexOrThrow("ŠifraMat"));
        return nazivMat + " (" + sifraMat + ")";
    }
}
