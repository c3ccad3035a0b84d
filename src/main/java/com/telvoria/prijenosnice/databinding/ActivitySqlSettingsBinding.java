/*
 * Builds a typed holder for the views of R.layout.activity_sql_settings. Both inflate overloads
 * create the view tree and end in bind. bind looks up each of the eleven required children by id
 * and passes them to the private constructor. If any id does not resolve inside the given tree,
 * bind throws a NullPointerException naming the first one missing, so a returned binding never has
 * an unset field. Callers keep the returned object and reach the views through its public final
 * fields and getRoot.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvoria.prijenosnice.R;

/**
 * Instances come only from bind, since the constructor is private; every field is assigned once
 * there and never reassigned.
 */
public final class ActivitySqlSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveProfile;

  @NonNull
  public final EditText etBrojMaloprodaje;

  @NonNull
  public final EditText etDatabaseName;

  @NonNull
  public final EditText etInstanceName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etProfileName;

  @NonNull
  public final EditText etServerName;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ExtendedFloatingActionButton fabSaveProfile;

  @NonNull
  public final ExtendedFloatingActionButton fabTestVeze;

  @NonNull
  public final RecyclerView rvProfiles;

  /**
   * Stores the views bind already found; it does no lookup or null check of its own.
   */
  private ActivitySqlSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveProfile, @NonNull EditText etBrojMaloprodaje,
      @NonNull EditText etDatabaseName, @NonNull EditText etInstanceName,
      @NonNull EditText etPassword, @NonNull EditText etProfileName,
      @NonNull EditText etServerName, @NonNull EditText etUsername,
      @NonNull ExtendedFloatingActionButton fabSaveProfile,
      @NonNull ExtendedFloatingActionButton fabTestVeze, @NonNull RecyclerView rvProfiles) {
    this.rootView = rootView;
    this.btnSaveProfile = btnSaveProfile;
    this.etBrojMaloprodaje = etBrojMaloprodaje;
    this.etDatabaseName = etDatabaseName;
    this.etInstanceName = etInstanceName;
    this.etPassword = etPassword;
    this.etProfileName = etProfileName;
    this.etServerName = etServerName;
    this.etUsername = etUsername;
    this.fabSaveProfile = fabSaveProfile;
    this.fabTestVeze = fabTestVeze;
    this.rvProfiles = rvProfiles;
  }

  /**
   * Typed as ConstraintLayout because bind casts the given root to that type before constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySqlSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no parent is available to derive layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySqlSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters for that
    // parent while still returning the new root; attaching is then done by hand so bind receives
    // root, not parent. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sql_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySqlSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in field order and a miss skips the rest, so a tree lacking both
    // etPassword and rvProfiles is reported as missing only etPassword, after the first four
    // lookups succeed.
    missingId: {
      id = R.id.btnSaveProfile;
      // ViewBindings.findChildViewById returns null when no view in the tree has this id, which ends the lookups
      // early.
      Button btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.etBrojMaloprodaje;
      EditText etBrojMaloprodaje = ViewBindings.findChildViewById(rootView, id);
      if (etBrojMaloprodaje == null) {
        break missingId;
      }

      id = R.id.etDatabaseName;
      EditText etDatabaseName = ViewBindings.findChildViewById(rootView, id);
      if (etDatabaseName == null) {
        break missingId;
      }

      id = R.id.etInstanceName;
      EditText etInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (etInstanceName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etProfileName;
      EditText etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.etServerName;
      EditText etServerName = ViewBindings.findChildViewById(rootView, id);
      if (etServerName == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.fabSaveProfile;
      ExtendedFloatingActionButton fabSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (fabSaveProfile == null) {
        break missingId;
      }

      id = R.id.fabTestVeze;
      ExtendedFloatingActionButton fabTestVeze = ViewBindings.findChildViewById(rootView, id);
      if (fabTestVeze == null) {
        break missingId;
      }

      id = R.id.rvProfiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every id was found.
      return new ActivitySqlSettingsBinding((ConstraintLayout) rootView, btnSaveProfile,
          etBrojMaloprodaje, etDatabaseName, etInstanceName, etPassword, etProfileName, etServerName,
          etUsername, fabSaveProfile, fabTestVeze, rvProfiles);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
