/*
 * Binds the views of R.layout.activity_stanje_artikla to typed fields. inflate creates the tree,
 * optionally attaches it to a parent, and hands it to bind. bind finds all seventeen required
 * children by id before calling the private constructor. bind can also be called on a tree
 * inflated elsewhere, as long as it holds every id and has a ConstraintLayout root. A missing id
 * stops construction with a NullPointerException naming that id, so no partly filled binding is
 * ever returned.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvoria.prijenosnice.R;

/**
 * Every field is public, final and marked non-null, and bind calls the constructor only after each
 * lookup has returned a view, so callers can use any field without a null check.
 */
public final class ActivityStanjeArtiklaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final CardView cardViewUkupno;

  @NonNull
  public final CardView cardViewZaglavlje;

  @NonNull
  public final EditText etBarkod;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSifra;

  @NonNull
  public final ExtendedFloatingActionButton fabScan;

  /**
   * Typed as plain View, so the binding offers no widget-specific methods for it;
   * rectangleAtTheLeftUk below is the same.
   */
  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final View rectangleAtTheLeftUk;

  @NonNull
  public final RecyclerView rvStanje;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvUkupn;

  /**
   * The field name differs from the id it is read from: bind reads it from R.id.tvUkupnaKoličina,
   * and tvlUkupnaKoliIna from R.id.tvlUkupnaKoličina.
   */
  @NonNull
  public final TextView tvUkupnaKoliIna;

  @NonNull
  public final TextView tvUkupnaVrijednoat;

  @NonNull
  public final TextView tvlUkupnaKoliIna;

  @NonNull
  public final TextView tvlUkupnaVrijednoat;

  @NonNull
  public final TextView tvlUkupno;

  /**
   * Private, so it is reachable only through bind, and it relies on every argument having already
   * passed the null checks there.
   */
  private ActivityStanjeArtiklaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFilter,
      @NonNull CardView cardViewUkupno, @NonNull CardView cardViewZaglavlje,
      @NonNull EditText etBarkod, @NonNull EditText etSearch, @NonNull EditText etSifra,
      @NonNull ExtendedFloatingActionButton fabScan, @NonNull View rectangleAtTheLeft,
      @NonNull View rectangleAtTheLeftUk, @NonNull RecyclerView rvStanje,
      @NonNull TextView tvNoData, @NonNull TextView tvUkupn, @NonNull TextView tvUkupnaKoliIna,
      @NonNull TextView tvUkupnaVrijednoat, @NonNull TextView tvlUkupnaKoliIna,
      @NonNull TextView tvlUkupnaVrijednoat, @NonNull TextView tvlUkupno) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.cardViewUkupno = cardViewUkupno;
    this.cardViewZaglavlje = cardViewZaglavlje;
    this.etBarkod = etBarkod;
    this.etSearch = etSearch;
    this.etSifra = etSifra;
    this.fabScan = fabScan;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.rectangleAtTheLeftUk = rectangleAtTheLeftUk;
    this.rvStanje = rvStanje;
    this.tvNoData = tvNoData;
    this.tvUkupn = tvUkupn;
    this.tvUkupnaKoliIna = tvUkupnaKoliIna;
    this.tvUkupnaVrijednoat = tvUkupnaVrijednoat;
    this.tvlUkupnaKoliIna = tvlUkupnaKoliIna;
    this.tvlUkupnaVrijednoat = tvlUkupnaVrijednoat;
    this.tvlUkupno = tvlUkupno;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which holds because bind casts its
   * root to that type before constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStanjeArtiklaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the view is created detached, with no parent to take
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStanjeArtiklaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so it returns the new root rather than the
    // parent. The root is then added by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stanje_artikla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStanjeArtiklaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With seventeen ids tried in sequence, a layout missing tvNoData fails on the eleventh
    // lookup, after the ten before it succeed, and the last six are never looked up.
    missingId: {
      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.cardViewUkupno;
      CardView cardViewUkupno = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUkupno == null) {
        break missingId;
      }

      id = R.id.cardViewZaglavlje;
      CardView cardViewZaglavlje = ViewBindings.findChildViewById(rootView, id);
      if (cardViewZaglavlje == null) {
        break missingId;
      }

      id = R.id.etBarkod;
      EditText etBarkod = ViewBindings.findChildViewById(rootView, id);
      if (etBarkod == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSifra;
      EditText etSifra = ViewBindings.findChildViewById(rootView, id);
      if (etSifra == null) {
        break missingId;
      }

      id = R.id.fabScan;
      ExtendedFloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; only the id matters for
      // the lookup.
      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.rectangle_at_the_leftUk;
      View rectangleAtTheLeftUk = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeftUk == null) {
        break missingId;
      }

      id = R.id.rvStanje;
      RecyclerView rvStanje = ViewBindings.findChildViewById(rootView, id);
      if (rvStanje == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvUkupn;
      TextView tvUkupn = ViewBindings.findChildViewById(rootView, id);
      if (tvUkupn == null) {
        break missingId;
      }

      id = R.id.tvUkupnaKoličina;
      TextView tvUkupnaKoliIna = ViewBindings.findChildViewById(rootView, id);
      if (tvUkupnaKoliIna == null) {
        break missingId;
      }

      id = R.id.tvUkupnaVrijednoat;
      TextView tvUkupnaVrijednoat = ViewBindings.findChildViewById(rootView, id);
      if (tvUkupnaVrijednoat == null) {
        break missingId;
      }

      id = R.id.tvlUkupnaKoličina;
      TextView tvlUkupnaKoliIna = ViewBindings.findChildViewById(rootView, id);
      if (tvlUkupnaKoliIna == null) {
        break missingId;
      }

      id = R.id.tvlUkupnaVrijednoat;
      TextView tvlUkupnaVrijednoat = ViewBindings.findChildViewById(rootView, id);
      if (tvlUkupnaVrijednoat == null) {
        break missingId;
      }

      id = R.id.tvlUkupno;
      TextView tvlUkupno = ViewBindings.findChildViewById(rootView, id);
      if (tvlUkupno == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a wrong root type
      // shows up as ClassCastException rather than as a missing-view error.
      return new ActivityStanjeArtiklaBinding((ConstraintLayout) rootView, btnFilter, cardViewUkupno,
          cardViewZaglavlje, etBarkod, etSearch, etSifra, fabScan, rectangleAtTheLeft,
          rectangleAtTheLeftUk, rvStanje, tvNoData, tvUkupn, tvUkupnaKoliIna, tvUkupnaVrijednoat,
          tvlUkupnaKoliIna, tvlUkupnaVrijednoat, tvlUkupno);
    }
    // Reached only through a break, so id holds the id of the failed lookup; getResourceName
    // renders it as its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
