/*
 * Holds direct references to the views of the nav_header_main layout, whose root is a
 * LinearLayout. Callers get an instance either from inflate, which always inflates the layout
 * detached and then optionally adds the root to the parent, or from bind on an already inflated
 * view. Both paths end in bind, which looks up every required child by ID and builds the binding
 * only when all of them are found. Otherwise it throws a NullPointerException that names the
 * missing resource.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoria.prijenosnice.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView navHeaderImage;

  @NonNull
  public final TextView navHeaderSubtitle;

  @NonNull
  public final TextView navHeaderSubtitle1;

  @NonNull
  public final TextView navHeaderTitle;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull ImageView navHeaderImage, @NonNull TextView navHeaderSubtitle,
      @NonNull TextView navHeaderSubtitle1, @NonNull TextView navHeaderTitle) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.navHeaderImage = navHeaderImage;
    this.navHeaderSubtitle = navHeaderSubtitle;
    this.navHeaderSubtitle1 = navHeaderSubtitle1;
    this.navHeaderTitle = navHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters.
    // Attaching is done by hand below, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it was
    // looking for, so the code after the block reports the first missing view.
    missingId: {
      // No child lookup happens here: llHeader is the root itself, so it and rootView refer to the
      // same object. A root that is not a LinearLayout fails this cast with a ClassCastException.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.nav_header_image;
      ImageView navHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderImage == null) {
        break missingId;
      }

      id = R.id.nav_header_subtitle;
      TextView navHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.nav_header_subtitle1;
      TextView navHeaderSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderSubtitle1 == null) {
        break missingId;
      }

      id = R.id.nav_header_title;
      TextView navHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderTitle == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((LinearLayout) rootView, llHeader, navHeaderImage,
          navHeaderSubtitle, navHeaderSubtitle1, navHeaderTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
