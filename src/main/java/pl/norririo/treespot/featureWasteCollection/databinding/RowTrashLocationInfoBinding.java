/*
 * Binds the row_trash_location_info layout, whose root is a ConstraintLayout, to its distance
 * arrow image and distance text. It can be inflated alone, but RowTrashCanBinding.bind also calls
 * bind on this layout's root view found inside a trash-can row. In both cases a missing child ends
 * in the same NullPointerException naming that child.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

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

import pl.norririo.treespot.featureWasteCollection.R;

public final class RowTrashLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wasteCollectionItemDistanceArrow;

  @NonNull
  public final TextView wasteCollectionItemDistanceText;

  private RowTrashLocationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wasteCollectionItemDistanceArrow,
      @NonNull TextView wasteCollectionItemDistanceText) {
    this.rootView = rootView;
    this.wasteCollectionItemDistanceArrow = wasteCollectionItemDistanceArrow;
    this.wasteCollectionItemDistanceText = wasteCollectionItemDistanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrashLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrashLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the view joins it
    // solely through the addView call that follows.
    View root = inflater.inflate(R.layout.row_trash_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrashLocationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow then text; id is reassigned before each so the error path can name
    // whichever failed.
    missingId: {
      id = R.id.waste_collection_item_distance_arrow;
      ImageView wasteCollectionItemDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionItemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.waste_collection_item_distance_text;
      TextView wasteCollectionItemDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionItemDistanceText == null) {
        break missingId;
      }

      // When reached through RowTrashCanBinding, rootView is the included item_location_info view,
      // so that view itself must be a ConstraintLayout or this cast throws.
      return new RowTrashLocationInfoBinding((ConstraintLayout) rootView,
          wasteCollectionItemDistanceArrow, wasteCollectionItemDistanceText);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, e.g. a
    // missing text view yields a name ending in waste_collection_item_distance_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
