/*
 * Binds one event row card: category icon, date, image, location and name views under a CardView
 * root. inflate builds the row and passes the new card to bind. bind finds the five children by id
 * in a fixed order, stopping at the first that is absent and throwing an exception that names it.
 * A complete lookup yields a binding whose getRoot returns the card for the caller to place.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.componentEvent.R;

public final class RowEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TintedIcon itemCategoryImage;

  @NonNull
  public final AppCompatTextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  private RowEventBinding(@NonNull CardView rootView, @NonNull TintedIcon itemCategoryImage,
      @NonNull AppCompatTextView itemDate, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attach is false, so the inflater returns the card
    // itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_category_image;
      TintedIcon itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The CardView cast runs last, so a root of another type fails with ClassCastException only
      // once all five children were found.
      return new RowEventBinding((CardView) rootView, itemCategoryImage, itemDate, itemImage,
          itemLocationInfo, itemName);
    }
    // For example, a row that has the first three children but lacks item_location_info reports
    // item_location_info, since id was set to it just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
