/*
 * Gives typed access to the views of the main map layout so callers do not look them up by id. The
 * inflate overloads build the view tree from R.layout.fragment_main_map and pass its root to bind.
 * bind can also wrap a tree that was inflated elsewhere. It resolves seven required children in a
 * fixed order and stops at the first one it cannot find. Every reference is final once bind
 * returns. getRoot hands back the top-level view for the host to attach or display.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapbox_engine.MapboxView;

/**
 * Instances come only from bind, because the constructor is private, so every field has already
 * been checked for null before an object exists.
 */
public final class FragmentMainMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind uses the layout's own root under this name instead
   * of searching for it among the children.
   */
  @NonNull
  public final ConstraintLayout mapRoot;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final UserLocationButton navigationStateItemMapCenter;

  @NonNull
  public final ImageView navigationStateItemSound;

  @NonNull
  public final MaterialButton navigationStateLocationText;

  @NonNull
  public final MaterialButton navigationStateSoundText;

  @NonNull
  public final FloatingActionButton zoomInButton;

  @NonNull
  public final FloatingActionButton zoomOutButton;

  /**
   * Stores the references unchanged; bind has already done every lookup and null check.
   */
  private FragmentMainMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mapRoot, @NonNull MapboxView mapView,
      @NonNull UserLocationButton navigationStateItemMapCenter,
      @NonNull ImageView navigationStateItemSound,
      @NonNull MaterialButton navigationStateLocationText,
      @NonNull MaterialButton navigationStateSoundText,
      @NonNull FloatingActionButton zoomInButton, @NonNull FloatingActionButton zoomOutButton) {
    this.rootView = rootView;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
    this.navigationStateItemMapCenter = navigationStateItemMapCenter;
    this.navigationStateItemSound = navigationStateItemSound;
    this.navigationStateLocationText = navigationStateLocationText;
    this.navigationStateSoundText = navigationStateSoundText;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached;
   * the caller must add it to a view tree.
   */
  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when attachToParent is true. The parent is used
    // only to build layout params. LayoutInflater returns the parent when it attaches, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_main_map, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from the fragment_main_map layout. The views are checked
   * in declaration order, and only the first missing one is reported.
   */
  @NonNull
  public static FragmentMainMapBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong type therefore fails with
      // ClassCastException before any missing-id check.
      ConstraintLayout mapRoot = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so after a break it holds the id that failed. For
      // example, if map_view is found and navigation_state_item_map_center is not, id is
      // R.id.navigation_state_item_map_center when control reaches the throw.
      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigation_state_item_map_center;
      UserLocationButton navigationStateItemMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateItemMapCenter == null) {
        break missingId;
      }

      id = R.id.navigation_state_item_sound;
      ImageView navigationStateItemSound = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateItemSound == null) {
        break missingId;
      }

      id = R.id.navigation_state_location_text;
      MaterialButton navigationStateLocationText = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateLocationText == null) {
        break missingId;
      }

      id = R.id.navigation_state_sound_text;
      MaterialButton navigationStateSoundText = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateSoundText == null) {
        break missingId;
      }

      id = R.id.zoom_in_button;
      FloatingActionButton zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_out_button;
      FloatingActionButton zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      return new FragmentMainMapBinding((ConstraintLayout) rootView, mapRoot, mapView,
          navigationStateItemMapCenter, navigationStateItemSound, navigationStateLocationText,
          navigationStateSoundText, zoomInButton, zoomOutButton);
    }
    // getResourceName returns the "package:type/entry" form, so the message ends in something like
    // id/zoom_out_button. It throws only after a break, because a successful pass returns from
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
