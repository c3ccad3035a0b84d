/*
 * Binds the activity_prijenosnice layout, whose root must be a FrameLayout, to nine typed child
 * fields. inflate builds the view tree and passes its root to bind. bind looks up each child in a
 * fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first absent id. The binding keeps only these final view references, set once in the
 * constructor.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvoria.prijenosnice.R;

public final class ActivityPrijenosniceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnNovi;

  @NonNull
  public final EditText etDoDatuma;

  @NonNull
  public final EditText etOdDatuma;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final RecyclerView rvPrijenosnice;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvDo;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOd;

  /**
   * Reached only from bind, so no null checks are repeated here.
   */
  private ActivityPrijenosniceBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton btnNovi, @NonNull EditText etDoDatuma,
      @NonNull EditText etOdDatuma, @NonNull ImageView ivSync,
      @NonNull RecyclerView rvPrijenosnice, @NonNull LinearLayout topLayout,
      @NonNull TextView tvDo, @NonNull TextView tvNoData, @NonNull TextView tvOd) {
    this.rootView = rootView;
    this.btnNovi = btnNovi;
    this.etDoDatuma = etDoDatuma;
    this.etOdDatuma = etOdDatuma;
    this.ivSync = ivSync;
    this.rvPrijenosnice = rvPrijenosnice;
    this.topLayout = topLayout;
    this.tvDo = tvDo;
    this.tvNoData = tvNoData;
    this.tvOd = tvOd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrijenosniceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrijenosniceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so the inflater always returns the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.activity_prijenosnice, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrijenosniceBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup leaves id at the view that was missing and jumps past the return to the
    // error code at the end.
    missingId: {
      id = R.id.btnNovi;
      ExtendedFloatingActionButton btnNovi = ViewBindings.findChildViewById(rootView, id);
      if (btnNovi == null) {
        break missingId;
      }

      id = R.id.etDoDatuma;
      EditText etDoDatuma = ViewBindings.findChildViewById(rootView, id);
      if (etDoDatuma == null) {
        break missingId;
      }

      id = R.id.etOdDatuma;
      EditText etOdDatuma = ViewBindings.findChildViewById(rootView, id);
      if (etOdDatuma == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.rvPrijenosnice;
      RecyclerView rvPrijenosnice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrijenosnice == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // The generic lookup casts to the declared type, so a view under topLayout that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvDo;
      TextView tvDo = ViewBindings.findChildViewById(rootView, id);
      if (tvDo == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvOd;
      TextView tvOd = ViewBindings.findChildViewById(rootView, id);
      if (tvOd == null) {
        break missingId;
      }

      // Casting the root to FrameLayout rejects any other root type with ClassCastException.
      return new ActivityPrijenosniceBinding((FrameLayout) rootView, btnNovi, etDoDatuma,
          etOdDatuma, ivSync, rvPrijenosnice, topLayout, tvDo, tvNoData, tvOd);
    }
    // getResourceName turns the numeric id into a readable package:id/name string. For example, a
    // missing tvDo yields a message ending in id/tvDo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
