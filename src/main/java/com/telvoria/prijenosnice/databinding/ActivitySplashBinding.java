/*
 * Binds the activity_splash layout, a RelativeLayout root holding one RotatingImageView, to typed
 * fields. inflate creates the view tree and passes its root to bind. bind either returns the
 * binding or throws a NullPointerException naming the absent id.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.RotatingImageView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RotatingImageView logoImageView;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RotatingImageView logoImageView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached by the inflater, so root is always the RelativeLayout that bind
    // casts below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // The only lookup; a missing logoImageView breaks to the error path with id still set.
    missingId: {
      id = R.id.logoImageView;
      // A view under logoImageView that is not a RotatingImageView throws ClassCastException here.
      RotatingImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, logoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
