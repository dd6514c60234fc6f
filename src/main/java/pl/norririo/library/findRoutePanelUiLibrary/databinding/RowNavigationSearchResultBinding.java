/*
 * Binds the views of one search-result row layout to typed fields. inflate loads the layout
 * without attaching it, adds it to the parent if asked, then hands the root to bind. bind looks up
 * five child views by id and builds the binding only if all five are found. If a view is missing,
 * bind throws a NullPointerException naming that id, so callers get either a complete binding or
 * an error.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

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

import pl.norririo.library.findRoutePanelUiLibrary.R;

/**
 * All fields are set once by the private constructor, so instances come only from bind, which
 * checks every view first.
 */
public final class RowNavigationSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowNavigationSearchDistanceArrow;

  @NonNull
  public final TextView rowNavigationSearchDistanceValue;

  @NonNull
  public final ImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  @NonNull
  public final TextView rowSearchResultSubtitle;

  private RowNavigationSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowNavigationSearchDistanceArrow,
      @NonNull TextView rowNavigationSearchDistanceValue, @NonNull ImageView rowSearchResultIcon,
      @NonNull TextView rowSearchResultName, @NonNull TextView rowSearchResultSubtitle) {
    this.rootView = rootView;
    this.rowNavigationSearchDistanceArrow = rowNavigationSearchDistanceArrow;
    this.rowNavigationSearchDistanceValue = rowNavigationSearchDistanceValue;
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
  public static RowNavigationSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNavigationSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards. The parent is still
    // passed so that the root gets layout params suited to it. Passing true for attachToParent
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.row_navigation_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNavigationSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error below.
    missingId: {
      id = R.id.row_navigation_search_distance_arrow;
      ImageView rowNavigationSearchDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowNavigationSearchDistanceArrow == null) {
        break missingId;
      }

      id = R.id.row_navigation_search_distance_value;
      TextView rowNavigationSearchDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (rowNavigationSearchDistanceValue == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException.
      return new RowNavigationSearchResultBinding((ConstraintLayout) rootView,
          rowNavigationSearchDistanceArrow, rowNavigationSearchDistanceValue,
          rowSearchResultIcon, rowSearchResultName, rowSearchResultSubtitle);
    }
    // id still holds the lookup that failed. For example, if the name view is absent, the message
    // ends with the resource name of row_search_result_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
