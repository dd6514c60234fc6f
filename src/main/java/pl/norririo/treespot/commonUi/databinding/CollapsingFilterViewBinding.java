/*
 * Binds the collapsing_filter_view layout: an app bar title, a ListFilterView and a
 * CollapsingToolbarLayout. inflate adds the layout's views into the required parent and binds
 * against that parent, so the parent becomes the root returned by getRoot. bind looks the three
 * views up in order and throws with the first missing id rather than returning a partly filled
 * binding.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import pl.norririo.treespot.commonUi.ListFilterView;
import pl.norririo.treespot.commonUi.R;

public final class CollapsingFilterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final ListFilterView listFilterView;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private CollapsingFilterViewBinding(@NonNull View rootView, @NonNull TextView appBarTitle,
      @NonNull ListFilterView listFilterView,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.listFilterView = listFilterView;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the two-argument inflate attaches to parent and bind reads
    // from it; passing null fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.collapsing_filter_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CollapsingFilterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_view;
      // findChildViewById hands back the view as the variable's declared type, so a view with this
      // id but of another class fails with a cast error rather than the missing-view error.
      ListFilterView listFilterView = ViewBindings.findChildViewById(rootView, id);
      if (listFilterView == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      return new CollapsingFilterViewBinding(rootView, appBarTitle, listFilterView,
          toolbarCollapsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
