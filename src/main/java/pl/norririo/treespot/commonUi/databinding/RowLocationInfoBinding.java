/*
 * Binds the row_location_info layout, a FrameLayout root whose descendants include a
 * ConstraintLayout, a distance arrow image and a distance text. Callers get a binding either from
 * inflate, which creates the root and can attach it to a parent, or from bind on an already
 * inflated root. Both paths end in the same id lookups.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  /**
   * Kept apart from locationRootLayout: the root is the outer FrameLayout, while
   * locationRootLayout is a descendant found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemDistanceArrow;

  @NonNull
  public final TextView itemDistanceText;

  @NonNull
  public final ConstraintLayout locationRootLayout;

  private RowLocationInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemDistanceArrow, @NonNull TextView itemDistanceText,
      @NonNull ConstraintLayout locationRootLayout) {
    this.rootView = rootView;
    this.itemDistanceArrow = itemDistanceArrow;
    this.itemDistanceText = itemDistanceText;
    this.locationRootLayout = locationRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the inflated view's layout parameters here; the view joins parent solely
    // through the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.row_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_distance_arrow;
      ImageView itemDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.item_distance_text;
      TextView itemDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceText == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so this ConstraintLayout cannot be the root
      // itself; the root must be a separate FrameLayout, as the cast further down requires.
      id = R.id.location_root_layout;
      ConstraintLayout locationRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationRootLayout == null) {
        break missingId;
      }

      return new RowLocationInfoBinding((FrameLayout) rootView, itemDistanceArrow, itemDistanceText,
          locationRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
