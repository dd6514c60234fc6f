/*
 * Holds typed references to the two text views of the row_trip_info_detail layout, one for a
 * trip's duration and one for its length. Either inflate overload creates the layout and hands the
 * new root to bind. bind checks each required child by id and builds the binding around the root,
 * cast to ConstraintLayout. A missing child ends in a NullPointerException naming its resource.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;

public final class RowTripInfoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tripDuration;

  @NonNull
  public final AppCompatTextView tripLength;

  private RowTripInfoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tripDuration, @NonNull AppCompatTextView tripLength) {
    this.rootView = rootView;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_trip_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripInfoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // trip_duration is checked before trip_length, so if both are missing the message names
      // trip_duration.
      id = R.id.trip_duration;
      AppCompatTextView tripDuration = ViewBindings.findChildViewById(rootView, id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.trip_length;
      AppCompatTextView tripLength = ViewBindings.findChildViewById(rootView, id);
      if (tripLength == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is passed a root that is not a
      // ConstraintLayout.
      return new RowTripInfoDetailBinding((ConstraintLayout) rootView, tripDuration, tripLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
