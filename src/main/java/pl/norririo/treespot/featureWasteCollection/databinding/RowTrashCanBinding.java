/*
 * Holds direct references to the views of the row_trash_can layout, so callers read fields instead
 * of searching the tree. Both inflate overloads build the tree and pass its root to bind, which
 * looks up each required child by id in a fixed order. It wraps the location-info child in its own
 * RowTrashLocationInfoBinding and throws if any child is absent. Fields are final, so an instance
 * never changes after bind returns it.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureWasteCollection.R;

public final class RowTrashCanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView isInFavourites;

  @NonNull
  public final RowTrashLocationInfoBinding itemLocationInfo;

  @NonNull
  public final TextView trashCanName;

  @NonNull
  public final LinearLayout trashCanTypes;

  private RowTrashCanBinding(@NonNull CardView rootView, @NonNull TextView isInFavourites,
      @NonNull RowTrashLocationInfoBinding itemLocationInfo, @NonNull TextView trashCanName,
      @NonNull LinearLayout trashCanTypes) {
    this.rootView = rootView;
    this.isInFavourites = isInFavourites;
    this.itemLocationInfo = itemLocationInfo;
    this.trashCanName = trashCanName;
    this.trashCanTypes = trashCanTypes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrashCanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrashCanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; attaching
    // happens by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_trash_can, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrashCanBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the first view found
    // missing, in this order.
    missingId: {
      id = R.id.is_in_favourites;
      TextView isInFavourites = ViewBindings.findChildViewById(rootView, id);
      if (isInFavourites == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      View itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws naming them, not
      // item_location_info, if one is absent.
      RowTrashLocationInfoBinding binding_itemLocationInfo = RowTrashLocationInfoBinding.bind(itemLocationInfo);

      id = R.id.trash_can_name;
      TextView trashCanName = ViewBindings.findChildViewById(rootView, id);
      if (trashCanName == null) {
        break missingId;
      }

      id = R.id.trash_can_types;
      LinearLayout trashCanTypes = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypes == null) {
        break missingId;
      }

      return new RowTrashCanBinding((CardView) rootView, isInFavourites, binding_itemLocationInfo,
          trashCanName, trashCanTypes);
    }
    // Reached only by a break; e.g. with trash_can_name absent, id still holds R.id.trash_can_name
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
