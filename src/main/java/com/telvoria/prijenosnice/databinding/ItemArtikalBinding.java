/*
 * Gives typed access to the views of the R.layout.item_artikal card: one plain View and seven
 * TextViews, each held in a public final field beside the private root. Both inflate overloads
 * build the view tree with LayoutInflater and pass it to bind. bind finds every child by id in a
 * fixed order and throws on the first one that is absent; otherwise it hands all of them to the
 * private constructor. A built binding holds no other state, and getRoot returns the card itself.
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

public final class ItemArtikalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final TextView tvBarkod;

  @NonNull
  public final TextView tvJedMjere;

  @NonNull
  public final TextView tvMPC;

  @NonNull
  public final TextView tvNaziv;

  @NonNull
  public final TextView tvSifra;

  @NonNull
  public final TextView tvURLVeza;

  @NonNull
  public final TextView tvVPC;

  private ItemArtikalBinding(@NonNull MaterialCardView rootView,
      @NonNull View rectangleAtTheLeft, @NonNull TextView tvBarkod,
      @NonNull TextView tvJedMjere, @NonNull TextView tvMPC, @NonNull TextView tvNaziv,
      @NonNull TextView tvSifra, @NonNull TextView tvURLVeza, @NonNull TextView tvVPC) {
    this.rootView = rootView;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.tvBarkod = tvBarkod;
    this.tvJedMjere = tvJedMjere;
    this.tvMPC = tvMPC;
    this.tvNaziv = tvNaziv;
    this.tvSifra = tvSifra;
    this.tvURLVeza = tvURLVeza;
    this.tvVPC = tvVPC;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtikalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_*
    // attributes on the card's root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtikalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent's layout params on the card while
    // the flag alone decides attachment; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_artikal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtikalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.tvBarkod;
      TextView tvBarkod = ViewBindings.findChildViewById(rootView, id);
      if (tvBarkod == null) {
        break missingId;
      }

      id = R.id.tvJedMjere;
      TextView tvJedMjere = ViewBindings.findChildViewById(rootView, id);
      if (tvJedMjere == null) {
        break missingId;
      }

      id = R.id.tvMPC;
      TextView tvMPC = ViewBindings.findChildViewById(rootView, id);
      if (tvMPC == null) {
        break missingId;
      }

      id = R.id.tvNaziv;
      TextView tvNaziv = ViewBindings.findChildViewById(rootView, id);
      if (tvNaziv == null) {
        break missingId;
      }

      id = R.id.tvSifra;
      TextView tvSifra = ViewBindings.findChildViewById(rootView, id);
      if (tvSifra == null) {
        break missingId;
      }

      id = R.id.tvURLVeza;
      TextView tvURLVeza = ViewBindings.findChildViewById(rootView, id);
      if (tvURLVeza == null) {
        break missingId;
      }

      id = R.id.tvVPC;
      TextView tvVPC = ViewBindings.findChildViewById(rootView, id);
      if (tvVPC == null) {
        break missingId;
      }

      // rootView itself must be a MaterialCardView, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ItemArtikalBinding((MaterialCardView) rootView, rectangleAtTheLeft, tvBarkod,
          tvJedMjere, tvMPC, tvNaziv, tvSifra, tvURLVeza, tvVPC);
    }
    // Example: if the layout lacked tvMPC, the first three lookups succeed, id still equals
    // R.id.tvMPC at the break, and getResourceName supplies its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
