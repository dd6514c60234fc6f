/*
 * Binds the five required children of one row_favourite_waste_collection_date row to public final
 * fields. The row's root is a CardView rather than a ConstraintLayout. inflate builds the row and
 * hands it to bind, and bind looks up each child in a fixed order. bind either constructs the
 * binding or throws a NullPointerException naming the first missing child, so no instance exists
 * with a null field.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.featureWasteCollection.R;

public final class RowFavouriteWasteCollectionDateBinding implements ViewBinding {
  /**
   * The CardView given to bind, exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView favouriteTrashCanName;

  @NonNull
  public final TextView favouriteWasteCollectionDate;

  /**
   * The only non-TextView child. The generic lookup casts it to TintedIcon, so a view of another
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final TintedIcon favouriteWasteCollectionDateImage;

  @NonNull
  public final TextView favouriteWasteCollectionDateLeft;

  @NonNull
  public final TextView favouriteWasteCollectionDateTypeName;

  private RowFavouriteWasteCollectionDateBinding(@NonNull CardView rootView,
      @NonNull TextView favouriteTrashCanName, @NonNull TextView favouriteWasteCollectionDate,
      @NonNull TintedIcon favouriteWasteCollectionDateImage,
      @NonNull TextView favouriteWasteCollectionDateLeft,
      @NonNull TextView favouriteWasteCollectionDateTypeName) {
    this.rootView = rootView;
    this.favouriteTrashCanName = favouriteTrashCanName;
    this.favouriteWasteCollectionDate = favouriteWasteCollectionDate;
    this.favouriteWasteCollectionDateImage = favouriteWasteCollectionDateImage;
    this.favouriteWasteCollectionDateLeft = favouriteWasteCollectionDateLeft;
    this.favouriteWasteCollectionDateTypeName = favouriteWasteCollectionDateTypeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFavouriteWasteCollectionDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied. The caller must supply
    // params when adding the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFavouriteWasteCollectionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. false keeps the returned view the CardView,
    // which bind needs; with true bind would get parent and its cast would fail.
    View root = inflater.inflate(R.layout.row_favourite_waste_collection_date, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFavouriteWasteCollectionDateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      // Checks run top to bottom. If both favourite_waste_collection_date and
      // favourite_waste_collection_date_left are absent, the message names the first because it is
      // checked earlier.
      id = R.id.favourite_trash_can_name;
      TextView favouriteTrashCanName = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTrashCanName == null) {
        break missingId;
      }

      id = R.id.favourite_waste_collection_date;
      TextView favouriteWasteCollectionDate = ViewBindings.findChildViewById(rootView, id);
      if (favouriteWasteCollectionDate == null) {
        break missingId;
      }

      id = R.id.favourite_waste_collection_date_image;
      TintedIcon favouriteWasteCollectionDateImage = ViewBindings.findChildViewById(rootView, id);
      if (favouriteWasteCollectionDateImage == null) {
        break missingId;
      }

      id = R.id.favourite_waste_collection_date_left;
      TextView favouriteWasteCollectionDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (favouriteWasteCollectionDateLeft == null) {
        break missingId;
      }

      id = R.id.favourite_waste_collection_date_type_name;
      TextView favouriteWasteCollectionDateTypeName = ViewBindings.findChildViewById(rootView, id);
      if (favouriteWasteCollectionDateTypeName == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new RowFavouriteWasteCollectionDateBinding((CardView) rootView,
          favouriteTrashCanName, favouriteWasteCollectionDate, favouriteWasteCollectionDateImage,
          favouriteWasteCollectionDateLeft, favouriteWasteCollectionDateTypeName);
    }
    // Turns the integer id into its package:type/entry resource name, so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
