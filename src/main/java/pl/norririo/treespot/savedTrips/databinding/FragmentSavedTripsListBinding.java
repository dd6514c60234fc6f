/*
 * Collects typed references to the saved trips list screen: its TextViews, ImageView, ProgressBar,
 * BottomAppBar, RouteInformationList and StatusBarView, plus a nested tip section. The inflate
 * overloads inflate the layout and hand the root to bind, which checks ten ids in a fixed order
 * and stops at the first one that is missing. The tip section is not kept as a plain view but
 * wrapped in its own SavedTripTipBinding, so its children are checked when this screen is bound.
 */
package pl.norririo.treespot.savedTrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.savedTrips.R;
import pl.norririo.treespot.savedTrips.list.RouteInformationList;

public final class FragmentSavedTripsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView linkToMap;

  @NonNull
  public final RouteInformationList recyclerView;

  @NonNull
  public final ImageView saveEmptyImage;

  @NonNull
  public final TextView saveEmptyMessage;

  @NonNull
  public final ProgressBar savedTripsProgress;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Holds a binding, not a view; its getRoot() gives the view found under tip_root.
   */
  @NonNull
  public final SavedTripTipBinding tipRoot;

  private FragmentSavedTripsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull TextView errorView, @NonNull TextView linkToMap,
      @NonNull RouteInformationList recyclerView, @NonNull ImageView saveEmptyImage,
      @NonNull TextView saveEmptyMessage, @NonNull ProgressBar savedTripsProgress,
      @NonNull StatusBarView statusBarBackground, @NonNull SavedTripTipBinding tipRoot) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.errorView = errorView;
    this.linkToMap = linkToMap;
    this.recyclerView = recyclerView;
    this.saveEmptyImage = saveEmptyImage;
    this.saveEmptyMessage = saveEmptyMessage;
    this.savedTripsProgress = savedTripsProgress;
    this.statusBarBackground = statusBarBackground;
    this.tipRoot = tipRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, and the optional
    // addView afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_saved_trips_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedTripsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If several views are missing, only the first in this order is reported, because id is
    // overwritten just before each lookup and the break leaves it at the failed one.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.link_to_map;
      TextView linkToMap = ViewBindings.findChildViewById(rootView, id);
      if (linkToMap == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RouteInformationList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_empty_image;
      ImageView saveEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (saveEmptyImage == null) {
        break missingId;
      }

      id = R.id.save_empty_message;
      TextView saveEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (saveEmptyMessage == null) {
        break missingId;
      }

      id = R.id.saved_trips_progress;
      ProgressBar savedTripsProgress = ViewBindings.findChildViewById(rootView, id);
      if (savedTripsProgress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.tip_root;
      // The tip is looked up as a plain View because only SavedTripTipBinding.bind below needs its
      // concrete type.
      View tipRoot = ViewBindings.findChildViewById(rootView, id);
      if (tipRoot == null) {
        break missingId;
      }
      // Runs the tip's own checks. A missing close_button or imageView2 inside the tip throws from
      // there, naming that inner id, before this constructor is reached, and a tip root that is
      // not a ConstraintLayout fails the cast there.
      SavedTripTipBinding binding_tipRoot = SavedTripTipBinding.bind(tipRoot);

      // Every lookup has passed by this point, so all ten fields are non-null; the root itself
      // must be a ConstraintLayout for the cast to succeed.
      return new FragmentSavedTripsListBinding((ConstraintLayout) rootView, bottomAppBar,
          emptyList, errorView, linkToMap, recyclerView, saveEmptyImage, saveEmptyMessage,
          savedTripsProgress, statusBarBackground, binding_tipRoot);
    }
    // getResourceName gives the readable resource name of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
