/*
 * Wraps the layout_detail_category_for_trip layout in a holder of its category icon and category
 * name views. inflate builds the view tree and passes the root to bind, which looks up both
 * children by id and builds the holder, or throws a NullPointerException naming the first child
 * that is absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class LayoutDetailCategoryForTripBinding implements ViewBinding {
  /**
   * Top element of the layout; bind fills it by casting the received view, which must therefore be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintedIcon itemDetailCategoryImage;

  @NonNull
  public final TextView itemDetailCategoryName;

  private LayoutDetailCategoryForTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintedIcon itemDetailCategoryImage, @NonNull TextView itemDetailCategoryName) {
    this.rootView = rootView;
    this.itemDetailCategoryImage = itemDetailCategoryImage;
    this.itemDetailCategoryName = itemDetailCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailCategoryForTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater gets parent only for layout params, and the root is added before bind runs, so it
   * stays attached if bind throws.
   */
  @NonNull
  public static LayoutDetailCategoryForTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_detail_category_for_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The image is checked before the name, so a layout lacking both reports
   * item_detail_category_image. A child of the wrong class fails with ClassCastException at
   * assignment, and the root cast runs only after both lookups succeed.
   */
  @NonNull
  public static LayoutDetailCategoryForTripBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id.
    int id;
    missingId: {
      TintedIcon itemDetailCategoryImage = ViewBindings.findChildViewById(rootView, R.id.item_detail_category_image);
      if (itemDetailCategoryImage == null) {
        id = R.id.item_detail_category_image;
        break missingId;
      }

      TextView itemDetailCategoryName = ViewBindings.findChildViewById(rootView, R.id.item_detail_category_name);
      if (itemDetailCategoryName == null) {
        id = R.id.item_detail_category_name;
        break missingId;
      }

      return new LayoutDetailCategoryForTripBinding((ConstraintLayout) rootView,
          itemDetailCategoryImage, itemDetailCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
