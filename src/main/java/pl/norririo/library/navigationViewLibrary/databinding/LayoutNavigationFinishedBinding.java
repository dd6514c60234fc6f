/*
 * Inflates or wraps the layout_navigation_finished layout and keeps its image and text views as
 * typed final fields. Instances are built only through the inflate overloads, which end in bind,
 * or by calling bind directly on an inflated root.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navigationFinishedImageCurrent;

  @NonNull
  public final TextView navigationFinishedText;

  private LayoutNavigationFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navigationFinishedImageCurrent,
      @NonNull TextView navigationFinishedText) {
    this.rootView = rootView;
    this.navigationFinishedImageCurrent = navigationFinishedImageCurrent;
    this.navigationFinishedText = navigationFinishedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // The result comes back unattached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the value passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.layout_navigation_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationFinishedBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported.
    int id;
    // The image is checked before the text. If both are missing, only
    // navigation_finished_image_current is named, because the second lookup never runs.
    missingId: {
      id = R.id.navigation_finished_image_current;
      ImageView navigationFinishedImageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (navigationFinishedImageCurrent == null) {
        break missingId;
      }

      id = R.id.navigation_finished_text;
      TextView navigationFinishedText = ViewBindings.findChildViewById(rootView, id);
      if (navigationFinishedText == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded. The root cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new LayoutNavigationFinishedBinding((ConstraintLayout) rootView,
          navigationFinishedImageCurrent, navigationFinishedText);
    }
    // getResourceName gives the full package:type/entry name for the failed id. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
