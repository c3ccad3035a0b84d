package com.telvoria.prijenosnice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvoria.prijenosnice.postavke.Util;

public abstract class BaseActivity extends AppCompatActivity {

    public int savedColor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Učitaj spremljeni dynamic primary color
        GlobalVariables globalVars = GlobalVariables.getInstance();
        int primaryColor = globalVars.getSavedColor();
        // Zero means the shared color has not been loaded in this process yet; a stored preference
        // of 0 would be re-read from preferences on every onCreate.
        if (primaryColor == 0) { // ako još nije postavljena globalna varijabla
            // Dohvati iz SharedPreferences
            SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            // Falls back to Color.RED when "primary_dynamic" was never written, and caches the
            // result so later activities skip the preferences read.
            primaryColor = prefs.getInt("primary_dynamic", Color.RED); // default crvena
            globalVars.setSavedColor(primaryColor);
        }

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // Prikaži ili sakrij ActionBar ovisno o temi
        ActionBar actionBar = getSupportActionBar();
        // Reads windowActionBar from the current theme, defaulting to true when the attribute is
        // absent; the branches below show or hide the support ActionBar to match.
        TypedArray atributi = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowActionBar});
        boolean hasActionBar = atributi.getBoolean(0, true);
        atributi.recycle();
        if (hasActionBar) {
            if (actionBar != null) {
                actionBar.show();
            }
        } else {
            if (actionBar != null) {
                actionBar.hide();
            }
        }

        // Primijeni dynamic color na postojeći theme
        applyThemeColor(); // koristi globalni savedColor

        Util.checkSecurity();
    }
        /**
         * Reapplies the cached global color to the theme, status bar and support ActionBar; a
         * color of 0 gives a fully transparent status bar and ActionBar.
         */
        public void applyThemeColor() {
        // Dohvati PrimaryBoja iz globalnih varijabli
        savedColor = GlobalVariables.getInstance().getSavedColor();
        // Built but never passed on; the FAB and button helpers take their own ColorStateList.
        ColorStateList colorStateList = ColorStateList.valueOf(savedColor);

        // Dohvati theme resource na temelju boje
        int themeResId = createTheme(savedColor);

        // Primijeni theme dynamically
        getTheme().applyStyle(themeResId, true);

        // a. StatusBar
        getWindow().setStatusBarColor(savedColor);

        // b. ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(savedColor));
        }
    }

    /**
     * Ignores its color argument and always returns AppTheme; the configuration update only
     * refreshes resources with an unchanged copy of the current configuration.
     */
    private int createTheme(int savedColor) {
        Resources res = getResources();
        Configuration config = new Configuration(res.getConfiguration());
        res.updateConfiguration(config, res.getDisplayMetrics());

        return R.style.AppTheme;
    }

    /**
     * Persists the color and recreates the activity, but does not touch the cached global value,
     * so onCreate keeps the old color until that cache is reset to 0.
     */
    private void updatePrimaryColor(int newColor) {
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("primary_dynamic", newColor);
        editor.apply();

        // Ponovno stvori Activity da se primijene promjene
        recreate();
    }

    private void updateUIWithPrimaryColor(int primaryColor) {
        // Dohvati root view activityja
        ViewGroup rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            applyPrimaryColorToViews(rootView, primaryColor);
        }
    }

    /**
     * TextView is tested first, so a Button (a TextView subclass) gets tinted text, and ViewGroups
     * that are themselves TextViews or ImageViews are not descended into.
     */
    private void applyPrimaryColorToViews(View view, int primaryColor) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(primaryColor); // prikladno za tekst
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(primaryColor));
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyPrimaryColorToViews(vg.getChildAt(i), primaryColor);
            }
        }
    }


    /**
     * Only CardView children are recolored; the CardView's own children are not visited, so nested
     * cards inside a card stay unchanged.
     */
    private void changeCardViewColor(ViewGroup root, int color) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof androidx.cardview.widget.CardView) {
                androidx.cardview.widget.CardView cardView = (androidx.cardview.widget.CardView) child;
                cardView.setCardBackgroundColor(color);
            } else if (child instanceof ViewGroup) {
                // Rekurzija za nested layouts
                changeCardViewColor((ViewGroup) child, color);
            }
        }
    }



private void changeFABColor(ColorStateList colorStateList) {
    // Dohvati root view activityja
    ViewGroup rootView = findViewById(android.R.id.content);
    if (rootView != null) {
        // Prolazi kroz sve child viewove i promijeni boju svakog FAB-a

        applyColorToFABs(rootView, colorStateList);
    }
}
    /**
     * A FAB is an ImageView, so it is matched here before the ViewGroup branch and its children
     * are not walked.
     */
    private void applyColorToFABs(View view, ColorStateList colorStateList) {
        if (view instanceof FloatingActionButton) {
            // Ako je trenutni view FAB, promijeni boju
            FloatingActionButton fab = (FloatingActionButton) view;
            fab.setBackgroundTintList(colorStateList);
        } else if (view instanceof ViewGroup) {
            // Ako je view ViewGroup, rekurzivno prolazi kroz djecu
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyColorToFABs(vg.getChildAt(i), colorStateList);
            }
        }
    }

    private void changeButtonsColor(ColorStateList colorStateList){
        // Dohvati root view activityja
        ViewGroup rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Prolazi kroz sve child viewove i promijeni boju svakog Buttona
            applyColorToButtons(rootView, colorStateList);
        }
    }

    /**
     * Uses the field savedColor rather than the passed ColorStateList, so buttons take whatever
     * applyThemeColor last cached.
     */
    private void applyColorToButtons(View view, ColorStateList colorStateList) {
        if (view instanceof Button) {
            // Ako je trenutni view Button, promijeni boju
            Button btn = (Button) view;
            btn.setBackgroundColor(savedColor);
        } else if (view instanceof ViewGroup) {
            // Ako je view ViewGroup, rekurzivno prolazi kroz djecu
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyColorToButtons(vg.getChildAt(i), colorStateList);
            }
        }
    }

}
