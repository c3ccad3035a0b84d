/*
 * Binds the activity_prijava_korisnika layout, a ConstraintLayout root holding username and
 * password inputs with their wrapping layouts, login and cancel buttons, an image and a progress
 * bar. inflate produces the view tree, and bind resolves each field, throwing with the resource
 * name of the first id it cannot find. The container field is the root itself, so it and getRoot()
 * return the same object.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvoria.prijenosnice.R;

public final class ActivityPrijavaKorisnikaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogin;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextInputLayout tiPassword;

  @NonNull
  public final TextInputLayout tiUserName;

  private ActivityPrijavaKorisnikaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnLogin, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUsername,
      @NonNull ImageView imageView, @NonNull ProgressBar loading,
      @NonNull TextInputLayout tiPassword, @NonNull TextInputLayout tiUserName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.container = container;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imageView = imageView;
    this.loading = loading;
    this.tiPassword = tiPassword;
    this.tiUserName = tiUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrijavaKorisnikaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrijavaKorisnikaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is done by hand below, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_prijava_korisnika, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrijavaKorisnikaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id left on the failing lookup. With
    // btnLogin and loading both absent, only btnLogin is reported.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never trigger the missing-view error. A root
      // that is not a ConstraintLayout throws ClassCastException here, before etPassword is looked
      // up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The text input layouts are looked up separately from the edit texts inside them, so both
      // ids must be present in the layout.
      id = R.id.tiPassword;
      TextInputLayout tiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiPassword == null) {
        break missingId;
      }

      id = R.id.tiUserName;
      TextInputLayout tiUserName = ViewBindings.findChildViewById(rootView, id);
      if (tiUserName == null) {
        break missingId;
      }

      return new ActivityPrijavaKorisnikaBinding((ConstraintLayout) rootView, btnCancel, btnLogin,
          container, etPassword, etUsername, imageView, loading, tiPassword, tiUserName);
    }
    // Reached only through a break. getResourceName turns the int id into its package:id/name form
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
