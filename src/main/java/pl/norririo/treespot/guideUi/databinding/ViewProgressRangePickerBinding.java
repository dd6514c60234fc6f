/*
 * Holds typed references to the views of the view_progress_range_picker layout, whose children are
 * inflated straight into a caller's container rather than under a root of their own. inflate adds
 * the layout's views to the given parent and then binds that parent, so the binding's root is the
 * parent itself. bind then finds the two DraggableImageView children and view2 by id. If any is
 * missing, it throws with the first missing id's name.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.DraggableImageView;

public final class ViewProgressRangePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DraggableImageView distancePickerFirstTouch;

  @NonNull
  public final DraggableImageView distancePickerSecondTouch;

  @NonNull
  public final View view2;

  private ViewProgressRangePickerBinding(@NonNull View rootView,
      @NonNull DraggableImageView distancePickerFirstTouch,
      @NonNull DraggableImageView distancePickerSecondTouch, @NonNull View view2) {
    this.rootView = rootView;
    this.distancePickerFirstTouch = distancePickerFirstTouch;
    this.distancePickerSecondTouch = distancePickerSecondTouch;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before the
    // inflater would attach anything to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the layout's views to parent, which is why
    // parent, not the returned view, is what gets bound.
    inflater.inflate(R.layout.view_progress_range_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProgressRangePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.distance_picker_first_touch;
      DraggableImageView distancePickerFirstTouch = ViewBindings.findChildViewById(rootView, id);
      if (distancePickerFirstTouch == null) {
        break missingId;
      }

      id = R.id.distance_picker_second_touch;
      DraggableImageView distancePickerSecondTouch = ViewBindings.findChildViewById(rootView, id);
      if (distancePickerSecondTouch == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ViewProgressRangePickerBinding(rootView, distancePickerFirstTouch,
          distancePickerSecondTouch, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
