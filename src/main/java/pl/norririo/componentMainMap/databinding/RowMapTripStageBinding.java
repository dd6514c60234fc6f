/*
 * Gives typed access to the card of the row_map_trip_stage layout and to its two images, its name
 * text and its text container. Callers either inflate a new row or bind an existing one. Both
 * paths meet in bind, which checks four child ids in a fixed order and throws on the first one
 * that is absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the row_map_trip_stage.xml layout file.
 */
public final class RowMapTripStageBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. Bind casts the root to MaterialCardView, so
   * the layout's outer element must be that card type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout textLayout;

  private RowMapTripStageBinding(@NonNull final MaterialCardView rootView,
      @NonNull final ImageView itemCategoryImage, @NonNull final ImageView itemImage,
      @NonNull final TextView itemName, @NonNull final LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMapTripStageBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMapTripStageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card itself. The optional attach
    // happens afterwards and requires parent to be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.row_map_trip_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMapTripStageBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing view, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.item_category_image;
      ImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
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

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new RowMapTripStageBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemName, textLayout);
    }
    // For example, if item_category_image and item_image are found but item_name is not,
    // getResourceName turns the item_name id into the name shown in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
