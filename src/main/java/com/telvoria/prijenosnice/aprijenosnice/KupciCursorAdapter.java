/*
 * Adapts database cursor rows into single TextView dropdown items, each showing the ImeKomit1
 * column followed by SifKomit in parentheses. newView inflates the row layout and bindView fills
 * it. convertToString builds the same text, which CursorAdapter filtering uses as the value of a
 * chosen row.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telvoria.prijenosnice.R;

public class KupciCursorAdapter extends CursorAdapter {

    public KupciCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.custom_dropdown_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Any failure, such as a missing column from getColumnIndexOrThrow or a layout root that
        // is not a TextView, is printed and leaves a reused view with its previous text.
        try {
            String imeKomit = cursor.getString(cursor.getColumnIndexOrThrow("ImeKomit1"));
            String sifKomit = cursor.getString(cursor.getColumnIndexOrThrow("SifKomit"));

            ((TextView) view).setText(imeKomit + " (" + sifKomit + ")");

        } catch (Exception e) {
            e.printStackTrace();  // Logs the error details
        }
    }

    @Override
        public CharSequence convertToString(Cursor cursor) {
        // Unlike bindView, a missing column here throws to the caller. Example: ImeKomit1 "Alfa"
        // and SifKomit "12" give "Alfa (12)".
        String imeKomit = cursor.getString(cursor.getColumnIndexOrThrow("ImeKomit1"));
        String sifKomit = cursor.getString(cursor.getColumnIndexOrThrow("SifKomit"));

        return imeKomit + " (" + sifKomit + ")";
    }
  }
