/*
 * Ties the views of the event detail layout to typed fields, so callers reach each widget without
 * their own lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already inflated view straight to bind. bind looks up each
 * required view by id in a fixed order and wraps the two included sub-layouts in their own binding
 * objects. Only then does it build the instance through the private constructor. If any lookup
 * fails, no instance is made and an exception names the first id that was not found.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.componentMainMap.databinding.LayoutDetailCategoryForTripBinding;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.componentEvent.databinding.LayoutEventDetailNameBinding;
import pl.norririo.treespot.componentFavourites.ui.FavouritesViewForToolbar;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out through getRoot; bind passes the same
   * object as eventDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addToCalendar;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * A binding object for an included sub-layout rather than a view; that layout's views are
   * reached through it.
   */
  @NonNull
  public final LayoutDetailCategoryForTripBinding detailCategoryLayout;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final AppBarLayout eventDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout eventDetailCoordinator;

  @NonNull
  public final ProgressBar eventDetailProgress;

  /**
   * The root view under its layout id; bind takes it from the cast root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout eventDetailRootView;

  @NonNull
  public final NestedScrollView eventDetailScroll;

  @NonNull
  public final LinearLayout eventDetailScrollInside;

  @NonNull
  public final Toolbar eventDetailToolbar;

  @NonNull
  public final FrameLayout eventPhotoPagerContainer;

  @NonNull
  public final AppPlaceList eventRelatedPlaces;

  @NonNull
  public final TextView eventRelatedPlacesLabel;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Like detailCategoryLayout, this is a binding for an included layout, built in bind before this
   * instance exists.
   */
  @NonNull
  public final LayoutEventDetailNameBinding titleLayout;

  @NonNull
  public final FavouritesViewForToolbar toolbarAddToFavourites;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final TextView toolbarName;

  /**
   * Private, so instances come only from bind; it stores each argument without checks and relies
   * on bind to have rejected nulls first.
   */
  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addToCalendar, @NonNull ImageView arrowBack,
      @NonNull BottomAppBar bottomAppBar,
      @NonNull LayoutDetailCategoryForTripBinding detailCategoryLayout,
      @NonNull TextView eventDescription, @NonNull AppBarLayout eventDetailAppBarLayout,
      @NonNull CoordinatorLayout eventDetailCoordinator, @NonNull ProgressBar eventDetailProgress,
      @NonNull ConstraintLayout eventDetailRootView, @NonNull NestedScrollView eventDetailScroll,
      @NonNull LinearLayout eventDetailScrollInside, @NonNull Toolbar eventDetailToolbar,
      @NonNull FrameLayout eventPhotoPagerContainer, @NonNull AppPlaceList eventRelatedPlaces,
      @NonNull TextView eventRelatedPlacesLabel, @NonNull LinearLayout infoLayout,
      @NonNull LayoutEventDetailNameBinding titleLayout,
      @NonNull FavouritesViewForToolbar toolbarAddToFavourites,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull TextView toolbarName) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.arrowBack = arrowBack;
    this.bottomAppBar = bottomAppBar;
    this.detailCategoryLayout = detailCategoryLayout;
    this.eventDescription = eventDescription;
    this.eventDetailAppBarLayout = eventDetailAppBarLayout;
    this.eventDetailCoordinator = eventDetailCoordinator;
    this.eventDetailProgress = eventDetailProgress;
    this.eventDetailRootView = eventDetailRootView;
    this.eventDetailScroll = eventDetailScroll;
    this.eventDetailScrollInside = eventDetailScrollInside;
    this.eventDetailToolbar = eventDetailToolbar;
    this.eventPhotoPagerContainer = eventPhotoPagerContainer;
    this.eventRelatedPlaces = eventRelatedPlaces;
    this.eventRelatedPlacesLabel = eventRelatedPlacesLabel;
    this.infoLayout = infoLayout;
    this.titleLayout = titleLayout;
    this.toolbarAddToFavourites = toolbarAddToFavourites;
    this.toolbarCollapsing = toolbarCollapsing;
    this.toolbarName = toolbarName;
  }

  /**
   * Returns the same root that was passed to bind, so the view tree and the fields above always
   * belong together.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; without a parent the inflater has nothing from which
   * to build layout params for the root.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root and not the parent,
    // which bind needs; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required id is absent, and ClassCastException when the root
   * or a found view is not of the declared type.
   */
  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the id that failed, and
    // the code after the block turns that id into the message; reaching the return inside means
    // every lookup succeeded.
    missingId: {
      // id is set before each lookup so that a break reports the current one; checks run in this
      // order, so if several views are missing only the first one here is named.
      id = R.id.add_to_calendar;
      // findChildViewById returns the view with this id found under rootView, or null; the
      // assignment casts it to ImageView.
      ImageView addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.detail_category_layout;
      // Included layouts are found as plain View and then passed to their own bind, which checks
      // that sub-layout's views in turn and can throw for them.
      View detailCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoryLayout == null) {
        break missingId;
      }
      LayoutDetailCategoryForTripBinding binding_detailCategoryLayout = LayoutDetailCategoryForTripBinding.bind(detailCategoryLayout);

      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_detail_app_bar_layout;
      AppBarLayout eventDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.event_detail_coordinator;
      CoordinatorLayout eventDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.event_detail_progress;
      ProgressBar eventDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailProgress == null) {
        break missingId;
      }

      // No lookup for the root's own id: the root itself is used, cast to ConstraintLayout.
      ConstraintLayout eventDetailRootView = (ConstraintLayout) rootView;

      id = R.id.event_detail_scroll;
      NestedScrollView eventDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScroll == null) {
        break missingId;
      }

      id = R.id.event_detail_scroll_inside;
      LinearLayout eventDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.event_detail_toolbar;
      Toolbar eventDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailToolbar == null) {
        break missingId;
      }

      id = R.id.event_photo_pager_container;
      FrameLayout eventPhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.event_related_places;
      AppPlaceList eventRelatedPlaces = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlaces == null) {
        break missingId;
      }

      id = R.id.event_related_places_label;
      TextView eventRelatedPlacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlacesLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutEventDetailNameBinding binding_titleLayout = LayoutEventDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_add_to_favourites;
      FavouritesViewForToolbar toolbarAddToFavourites = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAddToFavourites == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.toolbar_name;
      TextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and eventDetailRootView refer
      // to one object.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, addToCalendar, arrowBack,
          bottomAppBar, binding_detailCategoryLayout, eventDescription, eventDetailAppBarLayout,
          eventDetailCoordinator, eventDetailProgress, eventDetailRootView, eventDetailScroll,
          eventDetailScrollInside, eventDetailToolbar, eventPhotoPagerContainer,
          eventRelatedPlaces, eventRelatedPlacesLabel, infoLayout, binding_titleLayout,
          toolbarAddToFavourites, toolbarCollapsing, toolbarName);
    }
    // Example: if event_description is not in the tree, id still equals R.id.event_description
    // here and getResourceName gives a name of the form <package>:id/event_description, so the
    // message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
