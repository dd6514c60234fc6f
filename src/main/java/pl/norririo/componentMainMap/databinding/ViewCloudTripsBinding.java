/*
 * Wraps the inflated view_cloud_trips layout, a ConstraintLayout root with a LinearLayout found by
 * id trip_container. Both inflate overloads end in bind, which looks the child up and throws if it
 * is absent, so a returned binding always has both fields set.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

public final class ViewCloudTripsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tripContainer;

  private ViewCloudTripsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tripContainer) {
    this.rootView = rootView;
    this.tripContainer = tripContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root comes back detached and is added
    // just below when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cloud_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudTripsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the view that could not be found.
    int id;
    // Only the success path returns from inside the labeled block; a failed lookup breaks out and
    // falls through to the throw.
    missingId: {
      id = R.id.trip_container;
      LinearLayout tripContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ViewCloudTripsBinding((ConstraintLayout) rootView, tripContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
