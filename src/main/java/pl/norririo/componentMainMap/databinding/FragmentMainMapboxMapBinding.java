/*
 * Wraps the fragment_main_mapbox_map layout in a holder of typed view references. inflate builds
 * the view tree from the layout and passes its root to bind, which looks up the map child and
 * either builds the holder or throws a NullPointerException naming the absent id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.mapbox_engine.MapboxView;

public final class FragmentMainMapboxMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapRoot;

  @NonNull
  public final MapboxView mapView;

  private FragmentMainMapboxMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mapRoot, @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapboxMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. The inflater still receives it, with attaching off, so it can supply the root's
   * layout params; the root is then added by hand, and it stays attached if bind throws.
   */
  @NonNull
  public static FragmentMainMapboxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_mapbox_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * mapRoot is not looked up: it is the root itself cast to FrameLayout, so mapRoot and getRoot()
   * return the same object. A root of another class fails with ClassCastException before the map
   * lookup.
   */
  @NonNull
  public static FragmentMainMapboxMapBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id.
    FrameLayout mapRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      MapboxView mapView = ViewBindings.findChildViewById(rootView, R.id.map_view);
      if (mapView == null) {
        id = R.id.map_view;
        break missingId;
      }

      return new FragmentMainMapboxMapBinding((FrameLayout) rootView, mapRoot, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
