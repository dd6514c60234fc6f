/*
 * Holds one inflated attraction row: a ConstraintLayout with an icon, an image, a CardView and
 * three texts. Both inflate overloads build the row from the layout resource and pass it to bind.
 * bind resolves six ids in order and returns a binding only when all exist. Otherwise it throws
 * with the first missing id's resource name.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.navigationViewLibrary.R;

/**
 * View binding for row_navigation_attraction.xml.
 */
public final class RowNavigationAttractionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attractionIcon;

  /**
   * Looked up from the row root like every other field, not from attractionImageContainer. Both
   * are found at any depth under the row, and each is checked on its own.
   */
  @NonNull
  public final ImageView attractionImage;

  @NonNull
  public final CardView attractionImageContainer;

  @NonNull
  public final TextView attractionInfoDistance;

  @NonNull
  public final TextView closestPoint;

  @NonNull
  public final TextView itemAttractionText;

  /**
   * Private. bind is the only caller and passes children only once every lookup has returned
   * non-null.
   */
  private RowNavigationAttractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attractionIcon, @NonNull ImageView attractionImage,
      @NonNull CardView attractionImageContainer, @NonNull TextView attractionInfoDistance,
      @NonNull TextView closestPoint, @NonNull TextView itemAttractionText) {
    this.rootView = rootView;
    this.attractionIcon = attractionIcon;
    this.attractionImage = attractionImage;
    this.attractionImageContainer = attractionImageContainer;
    this.attractionInfoDistance = attractionInfoDistance;
    this.closestPoint = closestPoint;
    this.itemAttractionText = itemAttractionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNavigationAttractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the parent only supplies layout parameters and the row
   * stays unattached. With attachToParent true, the row is added by addView and the parent must be
   * non-null.
   */
  @NonNull
  public static RowNavigationAttractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_navigation_attraction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNavigationAttractionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // With both closest_point and item_attraction_text absent, the message names closest_point,
    // the earlier of the two.
    missingId: {
      id = R.id.attraction_icon;
      ImageView attractionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attractionIcon == null) {
        break missingId;
      }

      id = R.id.attraction_image;
      ImageView attractionImage = ViewBindings.findChildViewById(rootView, id);
      if (attractionImage == null) {
        break missingId;
      }

      id = R.id.attraction_image_container;
      CardView attractionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (attractionImageContainer == null) {
        break missingId;
      }

      id = R.id.attraction_info_distance;
      TextView attractionInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (attractionInfoDistance == null) {
        break missingId;
      }

      id = R.id.closest_point;
      TextView closestPoint = ViewBindings.findChildViewById(rootView, id);
      if (closestPoint == null) {
        break missingId;
      }

      id = R.id.item_attraction_text;
      TextView itemAttractionText = ViewBindings.findChildViewById(rootView, id);
      if (itemAttractionText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The row root must be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new RowNavigationAttractionBinding((ConstraintLayout) rootView, attractionIcon,
          attractionImage, attractionImageContainer, attractionInfoDistance, closestPoint,
          itemAttractionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resources.getResourceName returns the package:type/entry form. So for a missing
    // closest_point, the message ends in id/closest_point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
