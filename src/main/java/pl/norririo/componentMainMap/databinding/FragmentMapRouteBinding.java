/*
 * Wraps the fragment_map_route layout in a holder of typed references to its fifteen named
 * children. inflate builds the view tree and passes the root to bind, which looks up each child by
 * id in field order and either builds the holder or throws. The search stops at the first absent
 * child, so a layout missing several ids reports only the earliest. The two item_detail_category
 * ids are the same constants that LayoutDetailCategoryForTripBinding looks up.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class FragmentMapRouteBinding implements ViewBinding {
  /**
   * Top element of the layout, held as a ConstraintLayout; bind fills it by casting the view it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so a holder keeps pointing at the
   * views found when bind ran.
   */
  @NonNull
  public final ChipGroup actionContainer;

  @NonNull
  public final HorizontalScrollView actionContainerScroll;

  @NonNull
  public final ConstraintLayout attributesLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ImageView duration;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TintedIcon itemDetailCategoryImage;

  @NonNull
  public final TextView itemDetailCategoryName;

  @NonNull
  public final ImageView lengthImage;

  @NonNull
  public final TextView lengthValue;

  @NonNull
  public final FrameLayout photo;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final TextView routeDescription;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes each view after its
   * lookup has succeeded.
   */
  private FragmentMapRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup actionContainer, @NonNull HorizontalScrollView actionContainerScroll,
      @NonNull ConstraintLayout attributesLayout, @NonNull ConstraintLayout detailLayout,
      @NonNull ImageView duration, @NonNull TextView durationValue,
      @NonNull TintedIcon itemDetailCategoryImage, @NonNull TextView itemDetailCategoryName,
      @NonNull ImageView lengthImage, @NonNull TextView lengthValue, @NonNull FrameLayout photo,
      @NonNull FrameLayout photoContainer, @NonNull TextView routeDescription,
      @NonNull TextView routeName, @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionContainerScroll = actionContainerScroll;
    this.attributesLayout = attributesLayout;
    this.detailLayout = detailLayout;
    this.duration = duration;
    this.durationValue = durationValue;
    this.itemDetailCategoryImage = itemDetailCategoryImage;
    this.itemDetailCategoryName = itemDetailCategoryName;
    this.lengthImage = lengthImage;
    this.lengthValue = lengthValue;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.routeDescription = routeDescription;
    this.routeName = routeName;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. It still goes to the inflater, with attaching off, so the root's layout params fit
   * that parent. If bind then throws, the root stays attached.
   */
  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches rootView's children and their descendants, not rootView itself, and
   * finds nothing when rootView is not a ViewGroup; such a root is reported as missing
   * action_container. Each result is assigned to its field's type, so a child of another class
   * fails with ClassCastException instead.
   */
  @NonNull
  public static FragmentMapRouteBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id.
    int id;
    // id is read only after this block. The block ends normally only through a break that follows
    // an assignment, while success returns from inside, so id is always set on the throw path.
    missingId: {
      ChipGroup actionContainer = ViewBindings.findChildViewById(rootView, R.id.action_container);
      if (actionContainer == null) {
        id = R.id.action_container;
        break missingId;
      }

      HorizontalScrollView actionContainerScroll = ViewBindings.findChildViewById(rootView, R.id.action_container_scroll);
      if (actionContainerScroll == null) {
        id = R.id.action_container_scroll;
        break missingId;
      }

      ConstraintLayout attributesLayout = ViewBindings.findChildViewById(rootView, R.id.attributes_layout);
      if (attributesLayout == null) {
        id = R.id.attributes_layout;
        break missingId;
      }

      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, R.id.detail_layout);
      if (detailLayout == null) {
        id = R.id.detail_layout;
        break missingId;
      }

      ImageView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        id = R.id.duration;
        break missingId;
      }

      TextView durationValue = ViewBindings.findChildViewById(rootView, R.id.duration_value);
      if (durationValue == null) {
        id = R.id.duration_value;
        break missingId;
      }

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

      ImageView lengthImage = ViewBindings.findChildViewById(rootView, R.id.length_image);
      if (lengthImage == null) {
        id = R.id.length_image;
        break missingId;
      }

      TextView lengthValue = ViewBindings.findChildViewById(rootView, R.id.length_value);
      if (lengthValue == null) {
        id = R.id.length_value;
        break missingId;
      }

      FrameLayout photo = ViewBindings.findChildViewById(rootView, R.id.photo);
      if (photo == null) {
        id = R.id.photo;
        break missingId;
      }

      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, R.id.photo_container);
      if (photoContainer == null) {
        id = R.id.photo_container;
        break missingId;
      }

      TextView routeDescription = ViewBindings.findChildViewById(rootView, R.id.route_description);
      if (routeDescription == null) {
        id = R.id.route_description;
        break missingId;
      }

      TextView routeName = ViewBindings.findChildViewById(rootView, R.id.route_name);
      if (routeName == null) {
        id = R.id.route_name;
        break missingId;
      }

      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, R.id.scroll_layout);
      if (scrollLayout == null) {
        id = R.id.scroll_layout;
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all fifteen children are found.
      return new FragmentMapRouteBinding((ConstraintLayout) rootView, actionContainer,
          actionContainerScroll, attributesLayout, detailLayout, duration, durationValue,
          itemDetailCategoryImage, itemDetailCategoryName, lengthImage, lengthValue, photo,
          photoContainer, routeDescription, routeName, scrollLayout);
    }
    // Example: if only route_name is absent, id holds R.id.route_name and the message ends with
    // its full resource name, in the form package:id/route_name. The String missingId does not
    // clash with the label of the same name, because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
