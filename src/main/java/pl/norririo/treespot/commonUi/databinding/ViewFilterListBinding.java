/*
 * Binds the view_filter_list layout: a category icon, a category title and an open button text
 * view. inflate places the layout's views directly into the caller's parent and binds against that
 * parent, so the parent is the binding's root and the three views are its descendants.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;

public final class ViewFilterListBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller handed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView listFilterCategoryIcon;

  @NonNull
  public final TextView listFilterCategoryTitle;

  @NonNull
  public final TextView listFilterOpenButton;

  private ViewFilterListBinding(@NonNull View rootView,
      @NonNull ImageView listFilterCategoryIcon, @NonNull TextView listFilterCategoryTitle,
      @NonNull TextView listFilterOpenButton) {
    this.rootView = rootView;
    this.listFilterCategoryIcon = listFilterCategoryIcon;
    this.listFilterCategoryTitle = listFilterCategoryTitle;
    this.listFilterOpenButton = listFilterOpenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, and its return value is ignored because bind is
    // given parent directly.
    inflater.inflate(R.layout.view_filter_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stored before each search so the exception after the block can report exactly which id was
      // absent, for example list_filter_open_button when only the first two were found.
      id = R.id.list_filter_category_icon;
      ImageView listFilterCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryIcon == null) {
        break missingId;
      }

      id = R.id.list_filter_category_title;
      TextView listFilterCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_open_button;
      TextView listFilterOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (listFilterOpenButton == null) {
        break missingId;
      }

      return new ViewFilterListBinding(rootView, listFilterCategoryIcon, listFilterCategoryTitle,
          listFilterOpenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
