/*
 * Binds one saved trip row whose root is a MaterialCardView, exposing a LocationView, the itemName
 * TextView, a LinearLayout and a nested RowTripInfoBinding. bind looks up four ids in order and
 * throws a NullPointerException naming the first one it cannot find. The inflate overloads only
 * inflate row_saved_trip and delegate to bind.
 */
package pl.norririo.treespot.savedTrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.databinding.RowTripInfoBinding;
import pl.norririo.treespot.savedTrips.R;

public final class RowSavedTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final RowTripInfoBinding itemTripInfo;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private RowSavedTripBinding(@NonNull MaterialCardView rootView,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoBinding itemTripInfo, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfo = itemTripInfo;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSavedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for layout params only; attaching happens through addView,
    // so the card root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.row_saved_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedTripBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.item_trip_info;
      // item_trip_info is fetched as a plain View and wrapped by RowTripInfoBinding.bind, so the
      // field holds that binding rather than the view.
      View itemTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemTripInfo == null) {
        break missingId;
      }
      RowTripInfoBinding binding_itemTripInfo = RowTripInfoBinding.bind(itemTripInfo);

      // text_layout is looked up last, after RowTripInfoBinding.bind has returned. If it is
      // missing, id was reassigned just before, so the message names text_layout.
      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The cast needs the row root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new RowSavedTripBinding((MaterialCardView) rootView, itemLocationInfo, itemName,
          binding_itemTripInfo, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
