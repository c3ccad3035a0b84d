/*
 * Ties the activity_izmjene layout to a typed reference: inflate builds the view tree and hands it
 * to bind, which looks up the one required text view and wraps it together with the ScrollView
 * root. Callers keep the returned object and reach the view through its field instead of repeating
 * lookups.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoria.prijenosnice.R;

public final class ActivityIzmjeneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtChangeLog;

  private ActivityIzmjeneBinding(@NonNull ScrollView rootView, @NonNull TextView txtChangeLog) {
    this.rootView = rootView;
    this.txtChangeLog = txtChangeLog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIzmjeneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIzmjeneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is done by hand below, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_izmjene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIzmjeneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtChangeLog;
      TextView txtChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (txtChangeLog == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a ScrollView throws
      // ClassCastException rather than the missing-view error.
      return new ActivityIzmjeneBinding((ScrollView) rootView, txtChangeLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
