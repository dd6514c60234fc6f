/*
 * Binds the four required children of the layout_empty_favourites_collection_dates layout to
 * public final fields. It is used on its own through inflate, and also as the nested binding for
 * an included block: FragmentWasteCollectionIntroBinding finds the include's root and passes it
 * straight to bind. bind checks each child in a fixed order and throws a NullPointerException
 * naming the first absent id, so a partly bound instance is never returned.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.featureWasteCollection.R;

public final class LayoutEmptyFavouritesCollectionDatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintedIcon emptyCollectionCalendarIcon;

  @NonNull
  public final TextView emptyCollectionDatesText1;

  @NonNull
  public final TextView emptyCollectionDatesText2;

  @NonNull
  public final MaterialButton trashCanList;

  private LayoutEmptyFavouritesCollectionDatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintedIcon emptyCollectionCalendarIcon,
      @NonNull TextView emptyCollectionDatesText1, @NonNull TextView emptyCollectionDatesText2,
      @NonNull MaterialButton trashCanList) {
    this.rootView = rootView;
    this.emptyCollectionCalendarIcon = emptyCollectionCalendarIcon;
    this.emptyCollectionDatesText1 = emptyCollectionDatesText1;
    this.emptyCollectionDatesText2 = emptyCollectionDatesText2;
    this.trashCanList = trashCanList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyFavouritesCollectionDatesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyFavouritesCollectionDatesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; with true bind would receive parent
    // instead.
    View root = inflater.inflate(R.layout.layout_empty_favourites_collection_dates, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyFavouritesCollectionDatesBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      // Checks run top to bottom. If both text views are absent, the message names
      // empty_collection_dates_text1.
      id = R.id.empty_collection_calendar_icon;
      TintedIcon emptyCollectionCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyCollectionCalendarIcon == null) {
        break missingId;
      }

      id = R.id.empty_collection_dates_text1;
      TextView emptyCollectionDatesText1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyCollectionDatesText1 == null) {
        break missingId;
      }

      id = R.id.empty_collection_dates_text2;
      TextView emptyCollectionDatesText2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyCollectionDatesText2 == null) {
        break missingId;
      }

      id = R.id.trash_can_list;
      MaterialButton trashCanList = ViewBindings.findChildViewById(rootView, id);
      if (trashCanList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The cast throws ClassCastException if the
      // root, or the included root, is not a ConstraintLayout.
      return new LayoutEmptyFavouritesCollectionDatesBinding((ConstraintLayout) rootView,
          emptyCollectionCalendarIcon, emptyCollectionDatesText1, emptyCollectionDatesText2,
          trashCanList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
