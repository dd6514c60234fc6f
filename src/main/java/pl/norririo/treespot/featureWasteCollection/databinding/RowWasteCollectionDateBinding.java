/*
 * Binds the row_waste_collection_date card to its six required child views: three TintedIcon views
 * and three TextView views. inflate builds the tree and hands its root to bind, which looks up
 * each child in declaration order and, only when all six are found, passes them with the card root
 * to the private constructor. The first absent child aborts the whole bind with a
 * NullPointerException, so callers never see a partly filled instance. getRoot returns the card
 * that owns all six children.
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

public final class RowWasteCollectionDateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TintedIcon helpIcon;

  @NonNull
  public final TextView wasteCollectionDate;

  @NonNull
  public final TintedIcon wasteCollectionDateImage;

  @NonNull
  public final TextView wasteCollectionDateLeft;

  @NonNull
  public final TextView wasteCollectionDateTypeName;

  @NonNull
  public final TintedIcon wateCollectionCalendar;

  private RowWasteCollectionDateBinding(@NonNull CardView rootView,
      @NonNull TintedIcon helpIcon, @NonNull TextView wasteCollectionDate,
      @NonNull TintedIcon wasteCollectionDateImage, @NonNull TextView wasteCollectionDateLeft,
      @NonNull TextView wasteCollectionDateTypeName, @NonNull TintedIcon wateCollectionCalendar) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.wasteCollectionDate = wasteCollectionDate;
    this.wasteCollectionDateImage = wasteCollectionDateImage;
    this.wasteCollectionDateLeft = wasteCollectionDateLeft;
    this.wasteCollectionDateTypeName = wasteCollectionDateTypeName;
    this.wateCollectionCalendar = wateCollectionCalendar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWasteCollectionDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWasteCollectionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root is returned unattached and added below
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.row_waste_collection_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWasteCollectionDateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out with id naming that view, and later
    // lookups are skipped.
    missingId: {
      id = R.id.help_icon;
      TintedIcon helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.waste_collection_date;
      TextView wasteCollectionDate = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionDate == null) {
        break missingId;
      }

      id = R.id.waste_collection_date_image;
      TintedIcon wasteCollectionDateImage = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionDateImage == null) {
        break missingId;
      }

      id = R.id.waste_collection_date_left;
      TextView wasteCollectionDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionDateLeft == null) {
        break missingId;
      }

      id = R.id.waste_collection_date_type_name;
      TextView wasteCollectionDateTypeName = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionDateTypeName == null) {
        break missingId;
      }

      // This is the last check, so it is reported only when the five earlier children are all
      // present.
      id = R.id.wate_collection_calendar;
      TintedIcon wateCollectionCalendar = ViewBindings.findChildViewById(rootView, id);
      if (wateCollectionCalendar == null) {
        break missingId;
      }

      // Casting to CardView assumes the layout's root is a card; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new RowWasteCollectionDateBinding((CardView) rootView, helpIcon,
          wasteCollectionDate, wasteCollectionDateImage, wasteCollectionDateLeft,
          wasteCollectionDateTypeName, wateCollectionCalendar);
    }
    // e.g. with both waste_collection_date_left and wate_collection_calendar absent, the message
    // names only waste_collection_date_left, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
