/*
 * Binds the article-edit layout R.layout.activity_edit_artikal, rooted in a LinearLayout, to typed
 * references for its buttons, edit fields, labels, a TextInputLayout and an AutoCompleteTextView.
 * inflate produces the view tree and passes it to bind, which finds each required view by id in
 * order and throws at the first absent one. Only a fully resolved set reaches the private
 * constructor, so every final field is set once and the binding never holds a null view.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.telvoria.prijenosnice.R;

public final class ActivityEditArtikalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etBarkod;

  @NonNull
  public final EditText etDoDatuma;

  @NonNull
  public final EditText etNaziv;

  @NonNull
  public final EditText etOdDatuma;

  @NonNull
  public final EditText etSifra;

  /**
   * Typed as the Material TextInputLayout; if the layout declares a different class under this id,
   * bind throws ClassCastException on assignment.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvDo;

  @NonNull
  public final TextView tvOd;

  private ActivityEditArtikalBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull Button btnCancel,
      @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull EditText etBarkod,
      @NonNull EditText etDoDatuma, @NonNull EditText etNaziv, @NonNull EditText etOdDatuma,
      @NonNull EditText etSifra, @NonNull TextInputLayout textInputLayout, @NonNull TextView tvDo,
      @NonNull TextView tvOd) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etBarkod = etBarkod;
    this.etDoDatuma = etDoDatuma;
    this.etNaziv = etNaziv;
    this.etOdDatuma = etOdDatuma;
    this.etSifra = etSifra;
    this.textInputLayout = textInputLayout;
    this.tvDo = tvDo;
    this.tvOd = tvOd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditArtikalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditArtikalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is deferred to addView below, so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.activity_edit_artikal, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, so callers
      // must pass both or neither.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditArtikalBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each step sets id before looking up its view, so a break leaves id pointing at the first
    // missing view in this order.
    missingId: {
      id = R.id.autoCompleteTextView;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // id; the cast to the declared type happens on assignment.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etBarkod;
      EditText etBarkod = ViewBindings.findChildViewById(rootView, id);
      if (etBarkod == null) {
        break missingId;
      }

      id = R.id.etDoDatuma;
      EditText etDoDatuma = ViewBindings.findChildViewById(rootView, id);
      if (etDoDatuma == null) {
        break missingId;
      }

      id = R.id.etNaziv;
      EditText etNaziv = ViewBindings.findChildViewById(rootView, id);
      if (etNaziv == null) {
        break missingId;
      }

      id = R.id.etOdDatuma;
      EditText etOdDatuma = ViewBindings.findChildViewById(rootView, id);
      if (etOdDatuma == null) {
        break missingId;
      }

      id = R.id.etSifra;
      EditText etSifra = ViewBindings.findChildViewById(rootView, id);
      if (etSifra == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvDo;
      TextView tvDo = ViewBindings.findChildViewById(rootView, id);
      if (tvDo == null) {
        break missingId;
      }

      id = R.id.tvOd;
      TextView tvOd = ViewBindings.findChildViewById(rootView, id);
      if (tvOd == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast requires a LinearLayout
      // root.
      return new ActivityEditArtikalBinding((LinearLayout) rootView, autoCompleteTextView,
          btnCancel, btnDelete, btnSave, etBarkod, etDoDatuma, etNaziv, etOdDatuma, etSifra,
          textInputLayout, tvDo, tvOd);
    }
    // Worked case: if btnCancel and btnDelete are found but btnSave is not, id is left at
    // R.id.btnSave and the NullPointerException message ends with id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
