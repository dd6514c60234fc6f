/*
 * Binds one thumbnail-style event row: category image, date, favourites icon, photo, name and an
 * inner photo card, all under a MaterialCardView root. inflate creates the row and hands its top
 * view to bind. bind resolves the six children by id in a fixed order and builds the binding only
 * when each one is present; otherwise it throws, naming the first missing id. The root and
 * rowPhotoContainer share the MaterialCardView type, but the root is the view given to bind while
 * the container comes from a child lookup.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.componentEvent.R;
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView;

public final class RowThumbnailEventBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final AppCompatTextView itemDate;

  @NonNull
  public final FavouritesListView itemFavouritesIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Found by id under the root, unlike rootView, which is the view passed to bind.
   */
  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowThumbnailEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull AppCompatTextView itemDate,
      @NonNull FavouritesListView itemFavouritesIcon, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemFavouritesIcon = itemFavouritesIcon;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the row's own top view; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.row_thumbnail_event, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_category_image;
      ImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      // The lookups keep their order: if both item_favourites_icon and item_image are missing,
      // only the favourites id appears in the error.
      id = R.id.item_favourites_icon;
      FavouritesListView itemFavouritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouritesIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // The MaterialCardView cast happens after all six lookups succeed; a root of another type
      // throws ClassCastException here.
      return new RowThumbnailEventBinding((MaterialCardView) rootView, itemCategoryImage, itemDate,
          itemFavouritesIcon, itemImage, itemName, rowPhotoContainer);
    }
    // getResourceName turns the failed id into its full resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
