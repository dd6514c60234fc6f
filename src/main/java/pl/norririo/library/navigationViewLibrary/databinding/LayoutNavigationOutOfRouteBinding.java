/*
 * Holds the inflated out-of-route panel: a ConstraintLayout with two images, three texts and a
 * plain separator view. Both inflate overloads turn the layout resource into a tree and pass it to
 * bind. bind checks six ids in a fixed order and returns a binding only when every one is found.
 * Otherwise it throws with the name of the first id that failed, and later ids are left unchecked.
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

/**
 * View binding for layout_navigation_out_of_route.xml.
 */
public final class LayoutNavigationOutOfRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView outOfRouteImageCurrent;

  @NonNull
  public final TextView outOfRouteInfoDistance;

  @NonNull
  public final ImageView outOfRouteItemImageAhead;

  @NonNull
  public final TextView outOfRouteItemTextAhead;

  @NonNull
  public final TextView outOfRouteText;

  /**
   * Typed as plain View because only its presence is required. The turns-info binding also looks
   * up the separator id, but each bind searches only under its own root, so the two panels'
   * separators are not mixed up.
   */
  @NonNull
  public final View separator;

  /**
   * Private. bind is its only caller and passes only non-null children found under the same root.
   */
  private LayoutNavigationOutOfRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView outOfRouteImageCurrent, @NonNull TextView outOfRouteInfoDistance,
      @NonNull ImageView outOfRouteItemImageAhead, @NonNull TextView outOfRouteItemTextAhead,
      @NonNull TextView outOfRouteText, @NonNull View separator) {
    this.rootView = rootView;
    this.outOfRouteImageCurrent = outOfRouteImageCurrent;
    this.outOfRouteInfoDistance = outOfRouteInfoDistance;
    this.outOfRouteItemImageAhead = outOfRouteItemImageAhead;
    this.outOfRouteItemTextAhead = outOfRouteItemTextAhead;
    this.outOfRouteText = outOfRouteText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationOutOfRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout parameters during inflation. The root is attached
   * here, by addView, only when attachToParent is true, and a non-null parent is then required.
   */
  @NonNull
  public static LayoutNavigationOutOfRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_out_of_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationOutOfRouteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Checks run in field order, and the reported id depends on that order. With both the distance
    // text and the separator absent, the failure names out_of_route_info_distance.
    missingId: {
      id = R.id.out_of_route_image_current;
      ImageView outOfRouteImageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteImageCurrent == null) {
        break missingId;
      }

      id = R.id.out_of_route_info_distance;
      TextView outOfRouteInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteInfoDistance == null) {
        break missingId;
      }

      id = R.id.out_of_route_item_image_ahead;
      ImageView outOfRouteItemImageAhead = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteItemImageAhead == null) {
        break missingId;
      }

      id = R.id.out_of_route_item_text_ahead;
      TextView outOfRouteItemTextAhead = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteItemTextAhead == null) {
        break missingId;
      }

      id = R.id.out_of_route_text;
      TextView outOfRouteText = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast needs the bound root to be a
      // ConstraintLayout.
      return new LayoutNavigationOutOfRouteBinding((ConstraintLayout) rootView,
          outOfRouteImageCurrent, outOfRouteInfoDistance, outOfRouteItemImageAhead,
          outOfRouteItemTextAhead, outOfRouteText, separator);
    }
    // getResourceName turns the int id into its full resource name for the message. id is the last
    // value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
