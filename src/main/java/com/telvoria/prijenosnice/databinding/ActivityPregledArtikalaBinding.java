/*
 * Binds the activity_pregled_artikala layout, rooted at a ConstraintLayout, to typed fields for
 * two buttons, three text inputs, a header card, a list, a no-data label and a plain view. inflate
 * produces the tree, and bind resolves every field by id before building the object, failing with
 * the name of the first id it cannot find. No field is optional, so a layout variant that lacks
 * any of these views cannot be bound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telvoria.prijenosnice.R;

public final class ActivityPregledArtikalaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFindBC;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final MaterialCardView cardZaglavlje;

  @NonNull
  public final EditText etBarkod;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSifra;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget class the layout uses for this
   * id.
   */
  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoData;

  private ActivityPregledArtikalaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFindBC, @NonNull Button btnScan, @NonNull MaterialCardView cardZaglavlje,
      @NonNull EditText etBarkod, @NonNull EditText etSearch, @NonNull EditText etSifra,
      @NonNull View rectangleAtTheLeft, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.btnFindBC = btnFindBC;
    this.btnScan = btnScan;
    this.cardZaglavlje = cardZaglavlje;
    this.etBarkod = etBarkod;
    this.etSearch = etSearch;
    this.etSifra = etSifra;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.recyclerView = recyclerView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPregledArtikalaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregledArtikalaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is done by hand below, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pregled_artikala, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregledArtikalaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves id on the lookup that failed, and checks run top to bottom. With etSearch and
    // tvNoData both absent, the error names etSearch, because it is looked up first.
    missingId: {
      id = R.id.btnFindBC;
      Button btnFindBC = ViewBindings.findChildViewById(rootView, id);
      if (btnFindBC == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.cardZaglavlje;
      MaterialCardView cardZaglavlje = ViewBindings.findChildViewById(rootView, id);
      if (cardZaglavlje == null) {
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

      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityPregledArtikalaBinding((ConstraintLayout) rootView, btnFindBC, btnScan,
          cardZaglavlje, etBarkod, etSearch, etSifra, rectangleAtTheLeft, recyclerView, tvNoData);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
