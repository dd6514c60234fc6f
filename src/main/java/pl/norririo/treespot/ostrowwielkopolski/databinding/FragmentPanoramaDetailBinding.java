/*
 * Binds the fragment_panorama_detail layout to typed fields: a ConstraintLayout root, a
 * PanoramaView from the pl.norririo.library.panorama_view package and a ProgressBar. The inflate
 * overloads inflate the layout and pass its root to bind, which also works on a root inflated
 * elsewhere. bind finds both children in order and throws for the first one missing, so neither
 * field of a returned binding is null.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.panorama_view.PanoramaView;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentPanoramaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PanoramaView panoramaView;

  @NonNull
  public final ProgressBar progress;

  private FragmentPanoramaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PanoramaView panoramaView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.panoramaView = panoramaView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the inflater from attaching makes it return the layout root, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_panorama_detail, parent, false);
    // The flag requires a non-null parent, otherwise addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.panorama_view;
      // The lookup result is cast to PanoramaView at assignment; another class under this id
      // throws ClassCastException instead of reporting a missing view.
      PanoramaView panoramaView = ViewBindings.findChildViewById(rootView, R.id.panorama_view);
      if (panoramaView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPanoramaDetailBinding((ConstraintLayout) rootView, panoramaView, progress);
    }
    // id holds panorama_view or progress, whichever lookup first returned null, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
