/*
 * Holds direct references to the views of one profile_list_item layout, whose root is a CardView.
 * An instance comes from inflate, which inflates the layout detached and attaches it by hand when
 * asked, or from bind on an existing view. bind looks up five children in a fixed order and stops
 * at the first one that is absent. In that case it throws a NullPointerException naming that ID,
 * so a binding never holds a null view.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoria.prijenosnice.R;

public final class ProfileListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDeleteProfile;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final View rectangleAtTheLeft;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvServerDetails;

  private ProfileListItemBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnDeleteProfile, @NonNull ImageView imgStatus,
      @NonNull View rectangleAtTheLeft, @NonNull TextView tvProfileName,
      @NonNull TextView tvServerDetails) {
    this.rootView = rootView;
    this.btnDeleteProfile = btnDeleteProfile;
    this.imgStatus = imgStatus;
    this.rectangleAtTheLeft = rectangleAtTheLeft;
    this.tvProfileName = tvProfileName;
    this.tvServerDetails = tvServerDetails;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and only uses parent for layout
    // parameters. Because of this, parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order; if more than one view is missing, only the first one in this
      // order is named in the exception.
      id = R.id.btnDeleteProfile;
      ImageButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // This entry is typed as a plain View, so any widget class with this ID satisfies the
      // binding.
      id = R.id.rectangle_at_the_left;
      View rectangleAtTheLeft = ViewBindings.findChildViewById(rootView, id);
      if (rectangleAtTheLeft == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvServerDetails;
      TextView tvServerDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvServerDetails == null) {
        break missingId;
      }

      // The root is cast to CardView only after all five lookups succeed. A root of another type
      // therefore fails here with a ClassCastException rather than with the missing-view
      // exception.
      return new ProfileListItemBinding((CardView) rootView, btnDeleteProfile, imgStatus,
          rectangleAtTheLeft, tvProfileName, tvServerDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
