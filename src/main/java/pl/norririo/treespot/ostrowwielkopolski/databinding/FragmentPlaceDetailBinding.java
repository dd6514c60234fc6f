/*
 * Holds typed references to the required views of the fragment_place_detail layout, whose root is
 * a ConstraintLayout. These include an audio player, event and trip lists and a favourites toolbar
 * view. inflate creates the layout and passes its root to bind, which looks up sixteen children by
 * id in a set order. Two of them are bound again through LayoutDetailCategoryBinding and
 * LayoutPlaceDetailNameBinding, and those sub-bindings are stored instead of the views. The
 * binding exists only once every lookup succeeds; otherwise a NullPointerException names the first
 * id that was missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.componentFavourites.ui.FavouritesViewForToolbar;
import pl.norririo.treespot.guideUi.audio.AudioPlayerView;
import pl.norririo.treespot.ostrowwielkopolski.R;
import pl.norririo.treespot.ostrowwielkopolski.databinding.LayoutDetailCategoryBinding;
import pl.norririo.treespot.ostrowwielkopolski.databinding.LayoutPlaceDetailNameBinding;

public final class FragmentPlaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  /**
   * The audio view sets its play or pause icon and its click listener only from the controller's
   * observed media info. It stays inert until its initialize is called and a value arrives.
   */
  @NonNull
  public final AudioPlayerView audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Stored as a sub-binding, so its views are reached through this field's own members rather than
   * by id lookups on the root.
   */
  @NonNull
  public final LayoutDetailCategoryBinding detailCategoryLayout;

  @NonNull
  public final AppEventList eventsInPlace;

  @NonNull
  public final TextView eventsInPlaceLabel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView placeDescription;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final FrameLayout placePhotoPagerContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppTripList relatedRoutes;

  @NonNull
  public final TextView relatedRoutesLabel;

  /**
   * Like detailCategoryLayout, this is a sub-binding rather than a view.
   */
  @NonNull
  public final LayoutPlaceDetailNameBinding titleLayout;

  @NonNull
  public final FavouritesViewForToolbar toolbarAddToFavourites;

  @NonNull
  public final TextView toolbarName;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentPlaceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowBack, @NonNull AudioPlayerView audioLayout, @NonNull BottomAppBar bottomAppBar, @NonNull LayoutDetailCategoryBinding detailCategoryLayout, @NonNull AppEventList eventsInPlace, @NonNull TextView eventsInPlaceLabel, @NonNull LinearLayout infoLayout, @NonNull TextView placeDescription, @NonNull AppBarLayout placeDetailAppBarLayout, @NonNull FrameLayout placePhotoPagerContainer, @NonNull ProgressBar progress, @NonNull AppTripList relatedRoutes, @NonNull TextView relatedRoutesLabel, @NonNull LayoutPlaceDetailNameBinding titleLayout, @NonNull FavouritesViewForToolbar toolbarAddToFavourites, @NonNull TextView toolbarName) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.detailCategoryLayout = detailCategoryLayout;
    this.eventsInPlace = eventsInPlace;
    this.eventsInPlaceLabel = eventsInPlaceLabel;
    this.infoLayout = infoLayout;
    this.placeDescription = placeDescription;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.placePhotoPagerContainer = placePhotoPagerContainer;
    this.progress = progress;
    this.relatedRoutes = relatedRoutes;
    this.relatedRoutesLabel = relatedRoutesLabel;
    this.titleLayout = titleLayout;
    this.toolbarAddToFavourites = toolbarAddToFavourites;
    this.toolbarName = toolbarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so a parent can still shape its layout parameters;
    // attachToParent true adds it by hand, and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_place_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in alphabetical order of the ids, arrow_back first and toolbar_name last.
      // That order decides which id is reported when several are missing.
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      AudioPlayerView audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.detail_category_layout;
      // Looked up as a plain View, because only its binding, built below, is kept.
      View detailCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoryLayout == null) {
        break missingId;
      }
      // LayoutDetailCategoryBinding.bind receives the found view as its root; any exception it
      // throws propagates out of this bind unchanged.
      LayoutDetailCategoryBinding binding_detailCategoryLayout = LayoutDetailCategoryBinding.bind(detailCategoryLayout);

      id = R.id.events_in_place;
      // A view with this id but of another type fails with ClassCastException at this assignment,
      // rather than with the missing-view message.
      AppEventList eventsInPlace = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlace == null) {
        break missingId;
      }

      id = R.id.events_in_place_label;
      TextView eventsInPlaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlaceLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.place_description;
      TextView placeDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.place_photo_pager_container;
      FrameLayout placePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (placePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.related_routes;
      AppTripList relatedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutes == null) {
        break missingId;
      }

      id = R.id.related_routes_label;
      TextView relatedRoutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutesLabel == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Same pattern for the title layout: the found view becomes the root passed to
      // LayoutPlaceDetailNameBinding.bind.
      LayoutPlaceDetailNameBinding binding_titleLayout = LayoutPlaceDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_add_to_favourites;
      FavouritesViewForToolbar toolbarAddToFavourites = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAddToFavourites == null) {
        break missingId;
      }

      id = R.id.toolbar_name;
      TextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the two sub-bindings in place of the
      // views they wrap; the cast throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new FragmentPlaceDetailBinding((ConstraintLayout) rootView, arrowBack, audioLayout, bottomAppBar, binding_detailCategoryLayout, eventsInPlace, eventsInPlaceLabel, infoLayout, placeDescription, placeDetailAppBarLayout, placePhotoPagerContainer, progress, relatedRoutes, relatedRoutesLabel, binding_titleLayout, toolbarAddToFavourites, toolbarName);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one whose
    // lookup returned null; if arrow_back is present but audio_layout is not, the message names
    // audio_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
