/*
 * Gives typed access to the navigate text, navigate_button container and navigate image of a
 * view_cloud_long_click layout. Inflation and binding both go through bind, which finds the three
 * ids in order and throws on the first missing one. ViewCloudGuideItemBinding uses the same ids,
 * but each lookup is limited to its own binding's root.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the view_cloud_long_click.xml layout file.
 */
public final class ViewCloudLongClickBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navigate;

  @NonNull
  public final LinearLayout navigateButton;

  @NonNull
  public final ImageView navigateImg;

  private ViewCloudLongClickBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView navigate, @NonNull final LinearLayout navigateButton,
      @NonNull final ImageView navigateImg) {
    this.rootView = rootView;
    this.navigate = navigate;
    this.navigateButton = navigateButton;
    this.navigateImg = navigateImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudLongClickBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudLongClickBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false, so the layout root comes back for bind. addView runs only on request and
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_cloud_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudLongClickBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is navigate, navigate_button, navigate_img. The first null breaks out with id
    // unchanged.
    missingId: {
      id = R.id.navigate;
      TextView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      LinearLayout navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.navigate_img;
      ImageView navigateImg = ViewBindings.findChildViewById(rootView, id);
      if (navigateImg == null) {
        break missingId;
      }

      return new ViewCloudLongClickBinding((ConstraintLayout) rootView, navigate, navigateButton,
          navigateImg);
    }
    // If navigate_button is absent, navigate_img is never looked up and the message names
    // navigate_button.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
