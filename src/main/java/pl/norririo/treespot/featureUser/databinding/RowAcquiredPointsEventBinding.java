/*
 * Holds typed references into the row_acquired_points_event layout, a LinearLayout with three text
 * views for a description, an id and points. inflate inflates it detached, adds it to the parent
 * only when asked, and passes the root to bind. bind finds the three views in a fixed order and
 * either returns an instance or throws, naming the first absent id.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.featureUser.R;

public final class RowAcquiredPointsEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowId;

  @NonNull
  public final TextView rowPoints;

  private RowAcquiredPointsEventBinding(@NonNull LinearLayout rootView, @NonNull TextView rowDescription, @NonNull TextView rowId, @NonNull TextView rowPoints) {
    this.rootView = rootView;
    this.rowDescription = rowDescription;
    this.rowId = rowId;
    this.rowPoints = rowPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root for bind rather than the parent.
    // Adding to the parent is left to the flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.row_acquired_points_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {

      // The order is description, id, points. With row_id and row_points both absent, the
      // exception names row_id.
      id = R.id.row_description;
      TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowDescription == null) {
        break missingId;
      }

      id = R.id.row_id;
      TextView rowId = ViewBindings.findChildViewById(rootView, id);
      if (rowId == null) {
        break missingId;
      }

      id = R.id.row_points;
      TextView rowPoints = ViewBindings.findChildViewById(rootView, id);
      if (rowPoints == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RowAcquiredPointsEventBinding((LinearLayout) rootView, rowDescription, rowId, rowPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
