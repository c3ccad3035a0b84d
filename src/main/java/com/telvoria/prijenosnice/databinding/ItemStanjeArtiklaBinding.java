/*
 * Wraps the R.layout.item_stanje_artikla card with six public final child references, one plain
 * View and five TextViews, alongside the private card root. Both inflate overloads inflate the
 * layout and pass the result to bind, which checks each child id in turn and constructs the
 * binding only once all six are found.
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

public final class ItemStanjeArtiklaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final TextView tvCijena;

  @NonNull
  public final TextView tvJedMjere;

  @NonNull
  public final TextView tvKoliIna;

  @NonNull
  public final TextView tvNazivArtikla;

  @NonNull
  public final TextView tvSifraMat;

  private ItemStanjeArtiklaBinding(@NonNull MaterialCardView rootView,
      @NonNull View rectangleAtTheLeft, @NonNull TextView tvCijena, @NonNull TextView tvJedMjere,
      @NonNull TextView tvKoliIna, @NonNull TextView tvNazivArtikla, @NonNull TextView tvSifraMat) {
    this.rootView = rootView;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.tvCijena = tvCijena;
    this.tvJedMjere = tvJedMjere;
    this.tvKoliIna = tvKoliIna;
    this.tvNazivArtikla = tvNazivArtikla;
    this.tvSifraMat = tvSifraMat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStanjeArtiklaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), producing a card with no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStanjeArtiklaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that below when the flag is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_stanje_artikla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStanjeArtiklaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets the six checks share one error path: any break skips the constructor
    // call and falls through to the throw.
    missingId: {
      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.tvCijena;
      TextView tvCijena = ViewBindings.findChildViewById(rootView, id);
      if (tvCijena == null) {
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

      id = R.id.tvNazivArtikla;
      TextView tvNazivArtikla = ViewBindings.findChildViewById(rootView, id);
      if (tvNazivArtikla == null) {
        break missingId;
      }

      id = R.id.tvSifraMat;
      TextView tvSifraMat = ViewBindings.findChildViewById(rootView, id);
      if (tvSifraMat == null) {
        break missingId;
      }

      // bind accepts only a MaterialCardView root; a root of any other type that has all six
      // children throws ClassCastException here.
      return new ItemStanjeArtiklaBinding((MaterialCardView) rootView, rectangleAtTheLeft, tvCijena,
          tvJedMjere, tvKoliIna, tvNazivArtikla, tvSifraMat);
    }
    // Example: a layout without tvKoličina passes the rectangle, tvCijena and tvJedMjere lookups,
    // breaks with id set to R.id.tvKoličina, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
