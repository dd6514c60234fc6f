/*
 * Inflates or wraps the fragment_navigation_route layout and keeps typed references to its five
 * required children under a ConstraintLayout root. Three of these children are custom panel views
 * and two are buttons. Control runs from either inflate overload into bind. There each view is
 * looked up by id, and the first missing one ends the search with an exception. Otherwise the
 * private constructor stores all five. Fields are final, and instances share no state.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.navigationViewLibrary.R;
import pl.norririo.library.navigationViewLibrary.navigationViews.AttractionView;
import pl.norririo.library.navigationViewLibrary.navigationViews.BottomPanelView;
import pl.norririo.library.navigationViewLibrary.navigationViews.TopPanelView;

public final class FragmentNavigationRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttractionView attractionView;

  @NonNull
  public final BottomPanelView bottomStatusBar;

  @NonNull
  public final MaterialButton centerCamera;

  @NonNull
  public final TopPanelView navigationTopPanel;

  @NonNull
  public final MaterialButton turnBackInfo;

  private FragmentNavigationRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttractionView attractionView, @NonNull BottomPanelView bottomStatusBar,
      @NonNull MaterialButton centerCamera, @NonNull TopPanelView navigationTopPanel,
      @NonNull MaterialButton turnBackInfo) {
    this.rootView = rootView;
    this.attractionView = attractionView;
    this.bottomStatusBar = bottomStatusBar;
    this.centerCamera = centerCamera;
    this.navigationTopPanel = navigationTopPanel;
    this.turnBackInfo = turnBackInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params. Adding the view happens in the
    // next step, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_navigation_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationRouteBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets every failed check jump to one error path. Because id is set just
    // before each lookup, after a break it holds the id that failed. For example, if center_camera
    // is absent, the break leaves id equal to R.id.center_camera, and the message names that
    // resource.
    missingId: {
      id = R.id.attraction_View;
      // The lookup searches below rootView. If a view with this id exists but is not an
      // AttractionView, the assignment throws ClassCastException instead of reporting a missing
      // id.
      AttractionView attractionView = ViewBindings.findChildViewById(rootView, id);
      if (attractionView == null) {
        break missingId;
      }

      id = R.id.bottom_status_bar;
      BottomPanelView bottomStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatusBar == null) {
        break missingId;
      }

      id = R.id.center_camera;
      MaterialButton centerCamera = ViewBindings.findChildViewById(rootView, id);
      if (centerCamera == null) {
        break missingId;
      }

      id = R.id.navigation_top_panel;
      TopPanelView navigationTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (navigationTopPanel == null) {
        break missingId;
      }

      id = R.id.turn_back_info;
      MaterialButton turnBackInfo = ViewBindings.findChildViewById(rootView, id);
      if (turnBackInfo == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout. If bind is given a root of another type, it
      // fails here with ClassCastException even though all five lookups succeeded.
      return new FragmentNavigationRouteBinding((ConstraintLayout) rootView, attractionView,
          bottomStatusBar, centerCamera, navigationTopPanel, turnBackInfo);
    }
    // getResourceName turns the int id into its full package:type/entry name to make the message
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
