/*
 * Gives typed access to the icon, name and subtitle of a row_search_result row;
 * RowNavigationSearchResultBinding also binds these ids. Inflating and binding both end in bind,
 * which looks up the three ids in order and throws on the first one that is missing.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the row_search_result.xml layout file.
 */
public final class RowSearchResultBinding implements ViewBinding {
  /**
   * Bind casts the root to ConstraintLayout, so any other root type raises ClassCastException
   * before the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  @NonNull
  public final TextView rowSearchResultSubtitle;

  private RowSearchResultBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView rowSearchResultIcon, @NonNull final TextView rowSearchResultName,
      @NonNull final TextView rowSearchResultSubtitle) {
    this.rootView = rootView;
    this.rowSearchResultIcon = rowSearchResultIcon;
    this.rowSearchResultName = rowSearchResultName;
    this.rowSearchResultSubtitle = rowSearchResultSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchResultBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching returns the row root for bind. A later addView attaches it only
    // when asked, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.row_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchResultBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order icon, name, subtitle. Each null result breaks out with id naming
    // that view.
    missingId: {
      id = R.id.row_search_result_icon;
      ImageView rowSearchResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultIcon == null) {
        break missingId;
      }

      id = R.id.row_search_result_name;
      TextView rowSearchResultName = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultName == null) {
        break missingId;
      }

      id = R.id.row_search_result_subtitle;
      TextView rowSearchResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultSubtitle == null) {
        break missingId;
      }

      return new RowSearchResultBinding((ConstraintLayout) rootView, rowSearchResultIcon,
          rowSearchResultName, rowSearchResultSubtitle);
    }
    // For example, if the icon is found but row_search_result_name is not, the subtitle is never
    // looked up and the message names row_search_result_name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
