/*
 * Binds the small tip layout, a ConstraintLayout with two ImageViews, one under close_button and
 * one under imageView2. It can be inflated on its own, and FragmentSavedTripsListBinding.bind also
 * calls bind on its tip_root view, so a missing child here fails the whole screen's binding.
 */
package pl.norririo.treespot.savedTrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.savedTrips.R;

public final class SavedTripTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView2;

  private SavedTripTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedTripTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedTripTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_trip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedTripTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // close_button is checked first, so when both children are missing the message names
    // close_button.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException, including when
      // reached from the saved trips screen.
      return new SavedTripTipBinding((ConstraintLayout) rootView, closeButton, imageView2);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into the resource's full
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
