/*
 * Binds the activity_prijenosnice_pregledn layout to twelve typed child fields under a
 * ConstraintLayout root. inflate creates the view tree from the layout resource and passes the
 * root to bind. bind resolves the children one by one in declaration order. The first id with no
 * matching view stops the process, and its resource name goes into a NullPointerException.
 * Otherwise the private constructor stores all the views, so every public field of a returned
 * binding is non-null.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telvoria.prijenosnice.R;

public final class ActivityPrijenosnicePreglednBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ExtendedFloatingActionButton btnObriI;

  @NonNull
  public final ExtendedFloatingActionButton btnSpremi;

  @NonNull
  public final EditText etBroj;

  @NonNull
  public final EditText etDatum;

  @NonNull
  public final EditText etOpis1;

  @NonNull
  public final EditText etOpis2;

  /**
   * Declared as plain View, so the lookup for linija accepts any widget class and can fail only by
   * absence.
   */
  @NonNull
  public final View linija;

  /**
   * These are framework android.widget.Switch views, not a library switch class; the lookup casts
   * to exactly this type.
   */
  @NonNull
  public final Switch switchZaEDI;

  @NonNull
  public final Switch switchZavrsena;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvObradio;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private ActivityPrijenosnicePreglednBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView,
      @NonNull ExtendedFloatingActionButton btnObriI,
      @NonNull ExtendedFloatingActionButton btnSpremi, @NonNull EditText etBroj,
      @NonNull EditText etDatum, @NonNull EditText etOpis1, @NonNull EditText etOpis2,
      @NonNull View linija, @NonNull Switch switchZaEDI, @NonNull Switch switchZavrsena,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView tvObradio) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnObriI = btnObriI;
    this.btnSpremi = btnSpremi;
    this.etBroj = etBroj;
    this.etDatum = etDatum;
    this.etOpis1 = etOpis1;
    this.etOpis2 = etOpis2;
    this.linija = linija;
    this.switchZaEDI = switchZaEDI;
    this.switchZavrsena = switchZavrsena;
    this.textInputLayout = textInputLayout;
    this.tvObradio = tvObradio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrijenosnicePreglednBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrijenosnicePreglednBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.activity_prijenosnice_pregledn, parent, false);
    // parent must be non-null whenever this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrijenosnicePreglednBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run top to bottom; a break leaves id holding the first missing view's id, so later
    // views are not checked. Reaching the return means all twelve were found.
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btnObriši;
      // A view under this id of a class other than ExtendedFloatingActionButton throws
      // ClassCastException at this assignment, not the missing-view error.
      ExtendedFloatingActionButton btnObriI = ViewBindings.findChildViewById(rootView, id);
      if (btnObriI == null) {
        break missingId;
      }

      id = R.id.btnSpremi;
      ExtendedFloatingActionButton btnSpremi = ViewBindings.findChildViewById(rootView, id);
      if (btnSpremi == null) {
        break missingId;
      }

      id = R.id.etBroj;
      EditText etBroj = ViewBindings.findChildViewById(rootView, id);
      if (etBroj == null) {
        break missingId;
      }

      id = R.id.etDatum;
      EditText etDatum = ViewBindings.findChildViewById(rootView, id);
      if (etDatum == null) {
        break missingId;
      }

      id = R.id.etOpis1;
      EditText etOpis1 = ViewBindings.findChildViewById(rootView, id);
      if (etOpis1 == null) {
        break missingId;
      }

      id = R.id.etOpis2;
      EditText etOpis2 = ViewBindings.findChildViewById(rootView, id);
      if (etOpis2 == null) {
        break missingId;
      }

      id = R.id.linija;
      View linija = ViewBindings.findChildViewById(rootView, id);
      if (linija == null) {
        break missingId;
      }

      id = R.id.switchZaEDI;
      Switch switchZaEDI = ViewBindings.findChildViewById(rootView, id);
      if (switchZaEDI == null) {
        break missingId;
      }

      id = R.id.switchZavrsena;
      Switch switchZavrsena = ViewBindings.findChildViewById(rootView, id);
      if (switchZavrsena == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvObradio;
      TextView tvObradio = ViewBindings.findChildViewById(rootView, id);
      if (tvObradio == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityPrijenosnicePreglednBinding((ConstraintLayout) rootView,
          autoCompleteTextView, btnObriI, btnSpremi, etBroj, etDatum, etOpis1, etOpis2, linija,
          switchZaEDI, switchZavrsena, textInputLayout, tvObradio);
    }
    // Example: if etOpis2 is absent, id holds R.id.etOpis2 and the exception message ends with its
    // package:id/etOpis2 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
