/*
 * Wraps one inflated fragment_trip_content view tree, whose root is a NestedScrollView, in an
 * object with one typed final field per required child view, so callers reach children without
 * repeated id lookups. Callers either inflate the layout through inflate, which passes the tree to
 * bind, or hand an already inflated tree straight to bind. bind resolves every child by id in a
 * fixed order and nests a LayoutTripDetailNameBinding for the included name block, so one failed
 * lookup anywhere fails the whole binding.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.star.StarsView;
import pl.norririo.treespot.ostrowwielkopolski.R;

/**
 * Instances exist only through bind, since the constructor is private; each field points into the
 * same view tree and the class holds no other state.
 */
public final class FragmentTripContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDescriptionWebView;

  /**
   * Refers to the same object as the root: bind casts rootView itself into this field instead of
   * looking up a child, so getRoot() and this field return one object.
   */
  @NonNull
  public final NestedScrollView itemDetailScrollPanel;

  @NonNull
  public final StarsView itemRating;

  /**
   * A nested binding over the included name block rather than a view; its own fields give access
   * to that block's children.
   */
  @NonNull
  public final LayoutTripDetailNameBinding nameLayout;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView sendRating;

  @NonNull
  public final ImageView starImg;

  @NonNull
  public final LinearLayout tripPanel;

  @NonNull
  public final FrameLayout tripPhotoPagerContainer;

  @NonNull
  public final TextView tripPicturesLabel;

  @NonNull
  public final TextView tripPlacesLabel;

  @NonNull
  public final AppPlaceList tripPlacesLabelRecyclerView;

  private FragmentTripContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDescriptionWebView,
      @NonNull NestedScrollView itemDetailScrollPanel, @NonNull StarsView itemRating,
      @NonNull LayoutTripDetailNameBinding nameLayout, @NonNull TextView ratingText,
      @NonNull TextView sendRating, @NonNull ImageView starImg, @NonNull LinearLayout tripPanel,
      @NonNull FrameLayout tripPhotoPagerContainer, @NonNull TextView tripPicturesLabel,
      @NonNull TextView tripPlacesLabel, @NonNull AppPlaceList tripPlacesLabelRecyclerView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.itemDescriptionWebView = itemDescriptionWebView;
    this.itemDetailScrollPanel = itemDetailScrollPanel;
    this.itemRating = itemRating;
    this.nameLayout = nameLayout;
    this.ratingText = ratingText;
    this.sendRating = sendRating;
    this.starImg = starImg;
    this.tripPanel = tripPanel;
    this.tripPhotoPagerContainer = tripPhotoPagerContainer;
    this.tripPicturesLabel = tripPicturesLabel;
    this.tripPlacesLabel = tripPlacesLabel;
    this.tripPlacesLabelRecyclerView = tripPlacesLabelRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below; the parent is still
    // passed so the inflater can build layout params for the root. When attachToParent is true the
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_trip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks here with id still holding the id it just tried, and only a full
    // run reaches the return inside. Checks go in field order, so if both info_layout and
    // item_rating are absent, the id reported is info_layout.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_description_web_view;
      TextView itemDescriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionWebView == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is taken as the scroll panel, and a root of
      // another type fails with ClassCastException rather than the missing-view exception.
      NestedScrollView itemDetailScrollPanel = (NestedScrollView) rootView;

      id = R.id.item_rating;
      StarsView itemRating = ViewBindings.findChildViewById(rootView, id);
      if (itemRating == null) {
        break missingId;
      }

      id = R.id.name_layout;
      View nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }
      // The included block is bound before the remaining checks, so any exception from
      // LayoutTripDetailNameBinding.bind surfaces before rating_text and later ids are tested.
      LayoutTripDetailNameBinding binding_nameLayout = LayoutTripDetailNameBinding.bind(nameLayout);

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.send_rating;
      TextView sendRating = ViewBindings.findChildViewById(rootView, id);
      if (sendRating == null) {
        break missingId;
      }

      id = R.id.star_img;
      ImageView starImg = ViewBindings.findChildViewById(rootView, id);
      if (starImg == null) {
        break missingId;
      }

      id = R.id.trip_panel;
      LinearLayout tripPanel = ViewBindings.findChildViewById(rootView, id);
      if (tripPanel == null) {
        break missingId;
      }

      id = R.id.trip_photo_pager_container;
      FrameLayout tripPhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.trip_pictures_label;
      TextView tripPicturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripPicturesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label;
      TextView tripPlacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripPlacesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label_recycler_view;
      AppPlaceList tripPlacesLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tripPlacesLabelRecyclerView == null) {
        break missingId;
      }

      return new FragmentTripContentBinding((NestedScrollView) rootView, infoLayout,
          itemDescriptionWebView, itemDetailScrollPanel, itemRating, binding_nameLayout, ratingText,
          sendRating, starImg, tripPanel, tripPhotoPagerContainer, tripPicturesLabel,
          tripPlacesLabel, tripPlacesLabelRecyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
