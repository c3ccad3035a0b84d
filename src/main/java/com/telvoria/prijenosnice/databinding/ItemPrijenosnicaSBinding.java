/*
 * Exposes the R.layout.item_prijenosnica_s card through twenty-two public final child references:
 * one ImageButton, two LinearLayouts, one ImageView, one plain View and seventeen TextViews, plus
 * the private card root. Either inflate overload inflates the layout and delegates to bind. bind
 * resolves every child by id in the same order as the fields are declared and stops at the first
 * missing one. Only when all twenty-two are found does bind call the private constructor, so any
 * binding a caller holds refers to a complete view set from a single card.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telvoria.prijenosnice.R;

public final class ItemPrijenosnicaSBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnBriIStavku;

  @NonNull
  public final LinearLayout llStanje;

  @NonNull
  public final LinearLayout llVpcMpc;

  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final TextView tvDatumVrijeme;

  @NonNull
  public final TextView tvJedMjere;

  @NonNull
  public final TextView tvKoliIna;

  @NonNull
  public final TextView tvLblMPC;

  @NonNull
  public final TextView tvLblStanje;

  @NonNull
  public final TextView tvLblVPC;

  @NonNull
  public final TextView tvLblZadNabCj;

  @NonNull
  public final TextView tvMPC;

  @NonNull
  public final TextView tvNazivMat;

  @NonNull
  public final TextView tvOperater;

  @NonNull
  public final TextView tvRedniBroj;

  @NonNull
  public final TextView tvSifraMat;

  @NonNull
  public final TextView tvStanjeUSkl;

  @NonNull
  public final TextView tvURLVeza;

  @NonNull
  public final TextView tvUreAj;

  @NonNull
  public final TextView tvVPC;

  @NonNull
  public final TextView tvZadNabCj;

  /**
   * Parameters arrive in field-declaration order, matching the order of the lookups in bind;
   * swapping two same-typed TextView arguments would still compile, so the order must be kept by
   * hand.
   */
  private ItemPrijenosnicaSBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnBriIStavku, @NonNull LinearLayout llStanje,
      @NonNull LinearLayout llVpcMpc, @NonNull View rectangleAtTheLeft,
      @NonNull ImageView selectionIcon, @NonNull TextView tvDatumVrijeme,
      @NonNull TextView tvJedMjere, @NonNull TextView tvKoliIna, @NonNull TextView tvLblMPC,
      @NonNull TextView tvLblStanje, @NonNull TextView tvLblVPC, @NonNull TextView tvLblZadNabCj,
      @NonNull TextView tvMPC, @NonNull TextView tvNazivMat, @NonNull TextView tvOperater,
      @NonNull TextView tvRedniBroj, @NonNull TextView tvSifraMat, @NonNull TextView tvStanjeUSkl,
      @NonNull TextView tvURLVeza, @NonNull TextView tvUreAj, @NonNull TextView tvVPC,
      @NonNull TextView tvZadNabCj) {
    this.rootView = rootView;
    this.btnBriIStavku = btnBriIStavku;
    this.llStanje = llStanje;
    this.llVpcMpc = llVpcMpc;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.selectionIcon = selectionIcon;
    this.tvDatumVrijeme = tvDatumVrijeme;
    this.tvJedMjere = tvJedMjere;
    this.tvKoliIna = tvKoliIna;
    this.tvLblMPC = tvLblMPC;
    this.tvLblStanje = tvLblStanje;
    this.tvLblVPC = tvLblVPC;
    this.tvLblZadNabCj = tvLblZadNabCj;
    this.tvMPC = tvMPC;
    this.tvNazivMat = tvNazivMat;
    this.tvOperater = tvOperater;
    this.tvRedniBroj = tvRedniBroj;
    this.tvSifraMat = tvSifraMat;
    this.tvStanjeUSkl = tvStanjeUSkl;
    this.tvURLVeza = tvURLVeza;
    this.tvUreAj = tvUreAj;
    this.tvVPC = tvVPC;
    this.tvZadNabCj = tvZadNabCj;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the stored card, which is non-null because bind builds a binding only from the
    // rootView it was given.
    return rootView;
  }

  @NonNull
  public static ItemPrijenosnicaSBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card: with a null parent no layout params are derived from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrijenosnicaSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the card is added with addView afterwards
    // instead, which needs parent to be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.item_prijenosnica_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id checks, so a card inflated here from a layout missing any child still
    // throws before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static ItemPrijenosnicaSBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With twenty-two lookups in sequence, id always names the view that ended the block, so a
    // layout missing several views reports only the earliest one in this order.
    missingId: {
      id = R.id.btnBrišiStavku;
      // Each lookup assumes the layout declares this id on a view of that class; a mismatch throws
      // ClassCastException rather than the missing-view error.
      ImageButton btnBriIStavku = ViewBindings.findChildViewById(rootView, id);
      if (btnBriIStavku == null) {
        break missingId;
      }

      id = R.id.llStanje;
      LinearLayout llStanje = ViewBindings.findChildViewById(rootView, id);
      if (llStanje == null) {
        break missingId;
      }

      id = R.id.llVpcMpc;
      LinearLayout llVpcMpc = ViewBindings.findChildViewById(rootView, id);
      if (llVpcMpc == null) {
        break missingId;
      }

      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.selectionIcon;
      ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.tvDatumVrijeme;
      TextView tvDatumVrijeme = ViewBindings.findChildViewById(rootView, id);
      if (tvDatumVrijeme == null) {
        break missingId;
      }

      id = R.id.tvJedMjere;
      TextView tvJedMjere = ViewBindings.findChildViewById(rootView, id);
      if (tvJedMjere == null) {
        break missingId;
      }

      id = R.id.tvKoličina;
      TextView tvKoliIna = ViewBindings.findChildViewById(rootView, id);
      if (tvKoliIna == null) {
        break missingId;
      }

      id = R.id.tvLblMPC;
      TextView tvLblMPC = ViewBindings.findChildViewById(rootView, id);
      if (tvLblMPC == null) {
        break missingId;
      }

      id = R.id.tvLblStanje;
      TextView tvLblStanje = ViewBindings.findChildViewById(rootView, id);
      if (tvLblStanje == null) {
        break missingId;
      }

      id = R.id.tvLblVPC;
      TextView tvLblVPC = ViewBindings.findChildViewById(rootView, id);
      if (tvLblVPC == null) {
        break missingId;
      }

      id = R.id.tvLblZadNabCj;
      TextView tvLblZadNabCj = ViewBindings.findChildViewById(rootView, id);
      if (tvLblZadNabCj == null) {
        break missingId;
      }

      id = R.id.tvMPC;
      TextView tvMPC = ViewBindings.findChildViewById(rootView, id);
      if (tvMPC == null) {
        break missingId;
      }

      id = R.id.tvNazivMat;
      TextView tvNazivMat = ViewBindings.findChildViewById(rootView, id);
      if (tvNazivMat == null) {
        break missingId;
      }

      id = R.id.tvOperater;
      TextView tvOperater = ViewBindings.findChildViewById(rootView, id);
      if (tvOperater == null) {
        break missingId;
      }

      id = R.id.tvRedniBroj;
      TextView tvRedniBroj = ViewBindings.findChildViewById(rootView, id);
      if (tvRedniBroj == null) {
        break missingId;
      }

      id = R.id.tvSifraMat;
      TextView tvSifraMat = ViewBindings.findChildViewById(rootView, id);
      if (tvSifraMat == null) {
        break missingId;
      }

      id = R.id.tvStanjeUSkl;
      TextView tvStanjeUSkl = ViewBindings.findChildViewById(rootView, id);
      if (tvStanjeUSkl == null) {
        break missingId;
      }

      id = R.id.tvURLVeza;
      TextView tvURLVeza = ViewBindings.findChildViewById(rootView, id);
      if (tvURLVeza == null) {
        break missingId;
      }

      id = R.id.tvUređaj;
      TextView tvUreAj = ViewBindings.findChildViewById(rootView, id);
      if (tvUreAj == null) {
        break missingId;
      }

      id = R.id.tvVPC;
      TextView tvVPC = ViewBindings.findChildViewById(rootView, id);
      if (tvVPC == null) {
        break missingId;
      }

      id = R.id.tvZadNabCj;
      TextView tvZadNabCj = ViewBindings.findChildViewById(rootView, id);
      if (tvZadNabCj == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the cast still throws ClassCastException if
      // rootView is not a MaterialCardView.
      return new ItemPrijenosnicaSBinding((MaterialCardView) rootView, btnBriIStavku, llStanje,
          llVpcMpc, rectangleAtTheLeft, selectionIcon, tvDatumVrijeme, tvJedMjere, tvKoliIna,
          tvLblMPC, tvLblStanje, tvLblVPC, tvLblZadNabCj, tvMPC, tvNazivMat, tvOperater,
          tvRedniBroj, tvSifraMat, tvStanjeUSkl, tvURLVeza, tvUreAj, tvVPC, tvZadNabCj);
    }
    // Example: if only tvOperater were missing, the fourteen lookups before it succeed, id is left
    // as R.id.tvOperater, and the exception text ends with that id's resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
