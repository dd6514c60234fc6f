/*
 * Gives typed access to the views of the favourites layout: three lists typed for events, places
 * and trips, an empty-state image and message, a progress bar, tabs, two navigation icons, a map
 * button, app bar parts and an included tip layout. inflate builds the layout and passes its root
 * to bind. bind checks each of fourteen ids in a fixed order and uses the root itself for
 * favouritesRoot. It creates the instance only when all fourteen are found, and otherwise throws
 * naming the first id that failed.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.guideUi.databinding.FavouritesTipBinding;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentFavouritesBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same object as favouritesRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView favEmptyImage;

  @NonNull
  public final TextView favEmptyMessage;

  @NonNull
  public final AppEventList favouritesEventList;

  @NonNull
  public final AppPlaceList favouritesPlaceList;

  @NonNull
  public final ProgressBar favouritesProgress;

  /**
   * Not looked up: bind fills this field with the cast root.
   */
  @NonNull
  public final ConstraintLayout favouritesRoot;

  @NonNull
  public final AppTripList favouritesTripList;

  @NonNull
  public final FloatingActionButton mapIcon;

  @NonNull
  public final ImageView navigateBike;

  @NonNull
  public final ImageView navigateFoot;

  /**
   * Found by the id place_detail_app_bar_layout, which the layout must contain for bind to
   * succeed.
   */
  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Binding object for the included tip layout, not a view itself.
   */
  @NonNull
  public final FavouritesTipBinding tipRoot;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView favEmptyImage,
      @NonNull TextView favEmptyMessage, @NonNull AppEventList favouritesEventList,
      @NonNull AppPlaceList favouritesPlaceList, @NonNull ProgressBar favouritesProgress,
      @NonNull ConstraintLayout favouritesRoot, @NonNull AppTripList favouritesTripList,
      @NonNull FloatingActionButton mapIcon, @NonNull ImageView navigateBike,
      @NonNull ImageView navigateFoot, @NonNull AppBarLayout placeDetailAppBarLayout,
      @NonNull TabLayout tabLayout, @NonNull FavouritesTipBinding tipRoot,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.favEmptyImage = favEmptyImage;
    this.favEmptyMessage = favEmptyMessage;
    this.favouritesEventList = favouritesEventList;
    this.favouritesPlaceList = favouritesPlaceList;
    this.favouritesProgress = favouritesProgress;
    this.favouritesRoot = favouritesRoot;
    this.favouritesTripList = favouritesTripList;
    this.mapIcon = mapIcon;
    this.navigateBike = navigateBike;
    this.navigateFoot = navigateFoot;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.tabLayout = tabLayout;
    this.tipRoot = tipRoot;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which bind
    // needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break leaves id at the id that was not found, and only the return inside
    // the block avoids the throw below.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fav_empty_image;
      ImageView favEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyImage == null) {
        break missingId;
      }

      id = R.id.fav_empty_message;
      TextView favEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyMessage == null) {
        break missingId;
      }

      id = R.id.favourites_event_list;
      AppEventList favouritesEventList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesEventList == null) {
        break missingId;
      }

      id = R.id.favourites_place_list;
      AppPlaceList favouritesPlaceList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesPlaceList == null) {
        break missingId;
      }

      id = R.id.favourites_progress;
      ProgressBar favouritesProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouritesProgress == null) {
        break missingId;
      }

      // Uses the root view directly; this cast throws ClassCastException if the layout's top view
      // is not a ConstraintLayout.
      ConstraintLayout favouritesRoot = (ConstraintLayout) rootView;

      id = R.id.favourites_trip_list;
      AppTripList favouritesTripList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTripList == null) {
        break missingId;
      }

      id = R.id.map_icon;
      FloatingActionButton mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.navigate_bike;
      ImageView navigateBike = ViewBindings.findChildViewById(rootView, id);
      if (navigateBike == null) {
        break missingId;
      }

      id = R.id.navigate_foot;
      ImageView navigateFoot = ViewBindings.findChildViewById(rootView, id);
      if (navigateFoot == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_root;
      // tip_root is fetched as a plain View and then wrapped by FavouritesTipBinding.bind, which
      // may throw for views missing inside the tip layout.
      View tipRoot = ViewBindings.findChildViewById(rootView, id);
      if (tipRoot == null) {
        break missingId;
      }
      FavouritesTipBinding binding_tipRoot = FavouritesTipBinding.bind(tipRoot);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView and favouritesRoot both receive the cast root, so they are the same object.
      return new FragmentFavouritesBinding((ConstraintLayout) rootView, bottomAppBar,
          favEmptyImage, favEmptyMessage, favouritesEventList, favouritesPlaceList,
          favouritesProgress, favouritesRoot, favouritesTripList, mapIcon, navigateBike,
          navigateFoot, placeDetailAppBarLayout, tabLayout, binding_tipRoot, toolbarCollapsing);
    }
    // Example: with no tab_layout in the tree, the earlier checks pass, id stays R.id.tab_layout
    // after the break, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
