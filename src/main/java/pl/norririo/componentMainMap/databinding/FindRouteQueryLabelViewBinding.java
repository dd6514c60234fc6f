/*
 * Binds the three views of the find_route_query_label_view layout: a drag image, a photo image and
 * a text view. inflate places the layout's content into the given parent and binds that parent as
 * the root, so the binding never owns a root of its own.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.norririo.componentMainMap.R;

public final class FindRouteQueryLabelViewBinding implements ViewBinding {
  /**
   * This holds the view bind received, which after inflate is the caller's parent and not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView labelDragView;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final TextView labelTextView;

  private FindRouteQueryLabelViewBinding(@NonNull View rootView, @NonNull ImageView labelDragView,
      @NonNull ImageView labelPhotoView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.labelDragView = labelDragView;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindRouteQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated children and then serves as the root
    // that getRoot returns.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.find_route_query_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FindRouteQueryLabelViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.label_drag_view;
      ImageView labelDragView = ViewBindings.findChildViewById(rootView, id);
      if (labelDragView == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // This is only reached once all three lookups succeed. If, say, label_photo_view is absent,
      // the drag view lookup passes, id holds R.id.label_photo_view and the exception below names
      // it.
      return new FindRouteQueryLabelViewBinding(rootView, labelDragView, labelPhotoView,
          labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
