/*
 * Binds the R.layout.item_prijenosnica card to ten public final child fields, one plain View and
 * nine TextViews, next to the private card root. The two inflate methods differ only in whether a
 * parent is given, and both end in bind. bind resolves each child id in turn and builds the
 * binding only when all ten are present. A missing child aborts the whole bind with a
 * NullPointerException naming the first absent id, so a partly filled binding is never returned.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telvoria.prijenosnice.R;

public final class ItemPrijenosnicaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final TextView tvBroj;

  @NonNull
  public final TextView tvDatum;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvImeKomitIfra;

  @NonNull
  public final TextView tvObradio;

  @NonNull
  public final TextView tvOpis1;

  @NonNull
  public final TextView tvOpis2;

  @NonNull
  public final TextView tvZaEdi;

  @NonNull
  public final TextView tvZavrsena;

  private ItemPrijenosnicaBinding(@NonNull MaterialCardView rootView,
      @NonNull View rectangleAtTheLeft, @NonNull TextView tvBroj, @NonNull TextView tvDatum,
      @NonNull TextView tvEmail, @NonNull TextView tvImeKomitIfra, @NonNull TextView tvObradio,
      @NonNull TextView tvOpis1, @NonNull TextView tvOpis2, @NonNull TextView tvZaEdi,
      @NonNull TextView tvZavrsena) {
    this.rootView = rootView;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.tvBroj = tvBroj;
    this.tvDatum = tvDatum;
    this.tvEmail = tvEmail;
    this.tvImeKomitIfra = tvImeKomitIfra;
    this.tvObradio = tvObradio;
    this.tvOpis1 = tvOpis1;
    this.tvOpis2 = tvOpis2;
    this.tvZaEdi = tvZaEdi;
    this.tvZavrsena = tvZavrsena;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrijenosnicaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the card is built detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrijenosnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here for layout params only; attaching is done by addView below, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_prijenosnica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrijenosnicaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Because each check breaks out of this block, later ids are not looked up once one is
    // missing, and only the first absent id is reported.
    missingId: {
      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.tvBroj;
      TextView tvBroj = ViewBindings.findChildViewById(rootView, id);
      if (tvBroj == null) {
        break missingId;
      }

      id = R.id.tvDatum;
      TextView tvDatum = ViewBindings.findChildViewById(rootView, id);
      if (tvDatum == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvImeKomitŠifra;
      TextView tvImeKomitIfra = ViewBindings.findChildViewById(rootView, id);
      if (tvImeKomitIfra == null) {
        break missingId;
      }

      id = R.id.tvObradio;
      TextView tvObradio = ViewBindings.findChildViewById(rootView, id);
      if (tvObradio == null) {
        break missingId;
      }

      id = R.id.tvOpis1;
      TextView tvOpis1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpis1 == null) {
        break missingId;
      }

      id = R.id.tvOpis2;
      TextView tvOpis2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpis2 == null) {
        break missingId;
      }

      id = R.id.tvZaEdi;
      TextView tvZaEdi = ViewBindings.findChildViewById(rootView, id);
      if (tvZaEdi == null) {
        break missingId;
      }

      id = R.id.tvZavrsena;
      TextView tvZavrsena = ViewBindings.findChildViewById(rootView, id);
      if (tvZavrsena == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast fails with ClassCastException if the
      // layout's root is not a MaterialCardView.
      return new ItemPrijenosnicaBinding((MaterialCardView) rootView, rectangleAtTheLeft, tvBroj,
          tvDatum, tvEmail, tvImeKomitIfra, tvObradio, tvOpis1, tvOpis2, tvZaEdi, tvZavrsena);
    }
    // For example, a layout without tvEmail leaves id at R.id.tvEmail after tvBroj and tvDatum
    // were found, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
