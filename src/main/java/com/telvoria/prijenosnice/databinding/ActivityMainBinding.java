/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields for its toolbar,
 * navigation drawer, button row, two text labels and eight cards. inflate creates the tree and
 * passes it to bind, which looks up each required child in a fixed order and stops at the first
 * one that is absent. The binding keeps no state beyond these final references, so one instance
 * stays valid as long as the inflated tree is in use.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.telvoria.prijenosnice.R;

/**
 * Every field is final and set once by the private constructor, so an instance can only be
 * obtained through inflate or bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CardView cardArtikli;

  @NonNull
  public final CardView cardIzlaz;

  @NonNull
  public final CardView cardLicenciranje;

  @NonNull
  public final CardView cardPostavkeServera;

  @NonNull
  public final CardView cardPrijavaOperatera;

  @NonNull
  public final CardView cardPrijenosnice;

  @NonNull
  public final CardView cardStanjeMat;

  @NonNull
  public final CardView cardStanjePOS;

  /**
   * Holds the same object as the root; bind takes it from the root view rather than looking it up
   * by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvImeServera;

  @NonNull
  public final TextView tvNazivFirme;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull CardView cardArtikli,
      @NonNull CardView cardIzlaz, @NonNull CardView cardLicenciranje,
      @NonNull CardView cardPostavkeServera, @NonNull CardView cardPrijavaOperatera,
      @NonNull CardView cardPrijenosnice, @NonNull CardView cardStanjeMat,
      @NonNull CardView cardStanjePOS, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout llButtons, @NonNull NavigationView navView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvImeServera,
      @NonNull TextView tvNazivFirme) {
    this.rootView = rootView;
    this.cardArtikli = cardArtikli;
    this.cardIzlaz = cardIzlaz;
    this.cardLicenciranje = cardLicenciranje;
    this.cardPostavkeServera = cardPostavkeServera;
    this.cardPrijavaOperatera = cardPrijavaOperatera;
    this.cardPrijenosnice = cardPrijenosnice;
    this.cardStanjeMat = cardStanjeMat;
    this.cardStanjePOS = cardStanjePOS;
    this.drawerLayout = drawerLayout;
    this.llButtons = llButtons;
    this.navView = navView;
    this.toolbar = toolbar;
    this.tvImeServera = tvImeServera;
    this.tvNazivFirme = tvNazivFirme;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets default layout params and is not attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is done by hand below, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break from this block skips the return and falls through to the error path, with id
    // still holding the lookup that failed. If several views are absent, only the first in this
    // order is reported, cardArtikli being checked first and tvNazivFirme last.
    missingId: {
      id = R.id.cardArtikli;
      CardView cardArtikli = ViewBindings.findChildViewById(rootView, id);
      if (cardArtikli == null) {
        break missingId;
      }

      id = R.id.cardIzlaz;
      CardView cardIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (cardIzlaz == null) {
        break missingId;
      }

      id = R.id.cardLicenciranje;
      CardView cardLicenciranje = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenciranje == null) {
        break missingId;
      }

      id = R.id.cardPostavkeServera;
      CardView cardPostavkeServera = ViewBindings.findChildViewById(rootView, id);
      if (cardPostavkeServera == null) {
        break missingId;
      }

      id = R.id.cardPrijavaOperatera;
      CardView cardPrijavaOperatera = ViewBindings.findChildViewById(rootView, id);
      if (cardPrijavaOperatera == null) {
        break missingId;
      }

      id = R.id.cardPrijenosnice;
      CardView cardPrijenosnice = ViewBindings.findChildViewById(rootView, id);
      if (cardPrijenosnice == null) {
        break missingId;
      }

      id = R.id.cardStanjeMat;
      CardView cardStanjeMat = ViewBindings.findChildViewById(rootView, id);
      if (cardStanjeMat == null) {
        break missingId;
      }

      id = R.id.cardStanjePOS;
      CardView cardStanjePOS = ViewBindings.findChildViewById(rootView, id);
      if (cardStanjePOS == null) {
        break missingId;
      }

      // No lookup is needed because the drawer is the root itself, so it can never be reported
      // missing. The cast throws ClassCastException if the layout's root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The id uses an underscore (nav_view) while the field is navView; this line is the only
      // place the two are linked.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvImeServera;
      TextView tvImeServera = ViewBindings.findChildViewById(rootView, id);
      if (tvImeServera == null) {
        break missingId;
      }

      id = R.id.tvNazivFirme;
      TextView tvNazivFirme = ViewBindings.findChildViewById(rootView, id);
      if (tvNazivFirme == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, cardArtikli, cardIzlaz,
          cardLicenciranje, cardPostavkeServera, cardPrijavaOperatera, cardPrijenosnice,
          cardStanjeMat, cardStanjePOS, drawerLayout, llButtons, navView, toolbar, tvImeServera,
          tvNazivFirme);
    }
    // getResourceName turns the int id into its full package:id/name form, so a failed toolbar
    // lookup yields a message ending in ":id/toolbar" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
