/*
 * Binds the views of the welcome_query_label_view layout, three ImageViews and one TextView, after
 * inflating it straight into a parent the caller must supply. The only inflate attaches the layout
 * to that parent and binds against the parent itself, so the binding's root is the parent. bind
 * finds the four views in a fixed order and throws on the first one missing.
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

public final class WelcomeQueryLabelViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, not a view created from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView labelActionView;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ImageView menuView;

  private WelcomeQueryLabelViewBinding(@NonNull View rootView, @NonNull ImageView labelActionView,
      @NonNull ImageView labelPhotoView, @NonNull TextView labelTextView,
      @NonNull ImageView menuView) {
    this.rootView = rootView;
    this.labelActionView = labelActionView;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message parent, since the two-argument inflate below always attaches
    // to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.welcome_query_label_view, parent);
    // Binding against parent works because the inflated views now sit beneath it.
    return bind(parent);
  }

  @NonNull
  public static WelcomeQueryLabelViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the view that could not be found.
    int id;
    // id is set before each lookup, so if label_photo_view is missing the break leaves id on it
    // and label_text_view and menu_view are never searched.
    missingId: {
      id = R.id.label_action_view;
      ImageView labelActionView = ViewBindings.findChildViewById(rootView, id);
      if (labelActionView == null) {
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

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      // rootView stays a plain View here, so no cast is made and any view containing the four ids
      // can be bound.
      return new WelcomeQueryLabelViewBinding(rootView, labelActionView, labelPhotoView,
          labelTextView, menuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
