/*
 * Binds the activity_prijenosnica_stavke layout to typed fields so callers reach its widgets
 * without repeated id lookups. inflate builds the view tree and passes its root to bind. bind
 * finds each required child by id in a fixed order, then hands them all to the private
 * constructor. It stops at the first child that is absent and throws a NullPointerException
 * carrying that id's resource name, so any binding it returns has every field set. The root is
 * cast to ConstraintLayout, so the layout's top element must be of that type.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telvoria.prijenosnice.R;

public final class ActivityPrijenosnicaStavkeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button btnFindBC;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnNaJedan;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etBarkod;

  @NonNull
  public final EditText etKoliIna;

  @NonNull
  public final ExtendedFloatingActionButton fabScan;

  @NonNull
  public final ExtendedFloatingActionButton fabSpremi;

  @NonNull
  public final ExtendedFloatingActionButton fabZavrEna;

  @NonNull
  public final TextView lblKoliIna;

  @NonNull
  public final RecyclerView rvPrijenosnice;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so instances come only through bind, directly or via inflate, after every argument
   * has been checked for null.
   */
  private ActivityPrijenosnicaStavkeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull Button btnFindBC,
      @NonNull Button btnMinus, @NonNull Button btnNaJedan, @NonNull Button btnPlus,
      @NonNull Button btnScan, @NonNull EditText etBarkod, @NonNull EditText etKoliIna,
      @NonNull ExtendedFloatingActionButton fabScan,
      @NonNull ExtendedFloatingActionButton fabSpremi,
      @NonNull ExtendedFloatingActionButton fabZavrEna, @NonNull TextView lblKoliIna,
      @NonNull RecyclerView rvPrijenosnice, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnFindBC = btnFindBC;
    this.btnMinus = btnMinus;
    this.btnNaJedan = btnNaJedan;
    this.btnPlus = btnPlus;
    this.btnScan = btnScan;
    this.etBarkod = etBarkod;
    this.etKoliIna = etKoliIna;
    this.fabScan = fabScan;
    this.fabSpremi = fabSpremi;
    this.fabZavrEna = fabZavrEna;
    this.lblKoliIna = lblKoliIna;
    this.rvPrijenosnice = rvPrijenosnice;
    this.textInputLayout = textInputLayout;
    this.tvNoData = tvNoData;
  }

  /**
   * Every other field is a descendant of this view, found by bind beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrijenosnicaStavkeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrijenosnicaStavkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value, because true would return
    // the parent instead; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_prijenosnica_stavke, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrijenosnicaStavkeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // A lookup that finds nothing breaks out of this block to the error path below, with id still
    // set to that view's id; reaching the return means all fifteen lookups succeeded.
    missingId: {
      id = R.id.autoCompleteTextView;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException here rather than the missing-view error.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btnFindBC;
      Button btnFindBC = ViewBindings.findChildViewById(rootView, id);
      if (btnFindBC == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnNaJedan;
      Button btnNaJedan = ViewBindings.findChildViewById(rootView, id);
      if (btnNaJedan == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.etBarkod;
      EditText etBarkod = ViewBindings.findChildViewById(rootView, id);
      if (etBarkod == null) {
        break missingId;
      }

      id = R.id.etKoličina;
      EditText etKoliIna = ViewBindings.findChildViewById(rootView, id);
      if (etKoliIna == null) {
        break missingId;
      }

      id = R.id.fabScan;
      ExtendedFloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.fabSpremi;
      ExtendedFloatingActionButton fabSpremi = ViewBindings.findChildViewById(rootView, id);
      if (fabSpremi == null) {
        break missingId;
      }

      id = R.id.fabZavršena;
      ExtendedFloatingActionButton fabZavrEna = ViewBindings.findChildViewById(rootView, id);
      if (fabZavrEna == null) {
        break missingId;
      }

      id = R.id.lblKoličina;
      TextView lblKoliIna = ViewBindings.findChildViewById(rootView, id);
      if (lblKoliIna == null) {
        break missingId;
      }

      id = R.id.rvPrijenosnice;
      RecyclerView rvPrijenosnice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrijenosnice == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, only after all
      // children have been found.
      return new ActivityPrijenosnicaStavkeBinding((ConstraintLayout) rootView, autoCompleteTextView,
          btnFindBC, btnMinus, btnNaJedan, btnPlus, btnScan, etBarkod, etKoliIna, fabScan,
          fabSpremi, fabZavrEna, lblKoliIna, rvPrijenosnice, textInputLayout, tvNoData);
    }
    // Example: if btnPlus is absent, the first four lookups succeed and id holds R.id.btnPlus. The
    // message then ends with that id's full name in package:id/btnPlus form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
