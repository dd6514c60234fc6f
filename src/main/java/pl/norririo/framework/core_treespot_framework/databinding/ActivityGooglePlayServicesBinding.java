/*
 * Wraps the activity_google_play_services layout, whose ConstraintLayout root is its only exposed
 * view. inflate builds the tree and passes it to bind, which checks for null and casts, so the
 * binding is a typed handle to the root alone.
 */
package pl.norririo.framework.core_treespot_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.framework.core_treespot_framework.R;

public final class ActivityGooglePlayServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityGooglePlayServicesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGooglePlayServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGooglePlayServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_google_play_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGooglePlayServicesBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only failure checked, reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityGooglePlayServicesBinding((ConstraintLayout) rootView);
  }
}
