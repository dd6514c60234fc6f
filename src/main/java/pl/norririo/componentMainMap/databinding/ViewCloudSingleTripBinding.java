/*
 * Gives typed access to the category image and the duration, length and name texts of a
 * view_cloud_single_trip layout. Both inflate methods end in bind. Bind looks up the four ids in
 * order and either builds the binding or throws on the first missing one. The binding keeps only
 * final references.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the view_cloud_single_trip.xml layout file.
 */
public final class ViewCloudSingleTripBinding implements ViewBinding {
  /**
   * getRoot returns this view. Because bind casts to it, the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  /**
   * All three texts are typed AppCompatTextView, so the elements at duration, length and name must
   * be of that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView length;

  @NonNull
  public final AppCompatTextView name;

  private ViewCloudSingleTripBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView categoryImage, @NonNull final AppCompatTextView duration,
      @NonNull final AppCompatTextView length, @NonNull final AppCompatTextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.duration = duration;
    this.length = length;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudSingleTripBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the full form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudSingleTripBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Not attaching at inflation returns the root rather than parent. When attachToParent is true,
    // the root is then added, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_cloud_single_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudSingleTripBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.length;
      AppCompatTextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ViewCloudSingleTripBinding((ConstraintLayout) rootView, categoryImage, duration,
          length, name);
    }
    // For example, a layout without length passes category_image and duration, fails at length,
    // and never reaches name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
