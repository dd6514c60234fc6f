/*
 * Holds references to four views of the welcome_global_search_view layout under a ConstraintLayout
 * root: a Barrier, a DefaultQueryView, a SearchResultList and a WelcomeScreenQueryLabelView. The
 * one-argument inflate delegates to the three-argument one, which inflates, optionally attaches
 * and passes the root to bind. bind resolves the views in a fixed order and stops at the first
 * absent one, so callers get either a full binding or a NullPointerException naming that id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenQueryLabelView;
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList;
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView;

public final class WelcomeGlobalSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final DefaultQueryView globalSearchQuery;

  @NonNull
  public final SearchResultList globalSearchResultList;

  @NonNull
  public final WelcomeScreenQueryLabelView welcomeSearchLabel;

  private WelcomeGlobalSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull DefaultQueryView globalSearchQuery,
      @NonNull SearchResultList globalSearchResultList,
      @NonNull WelcomeScreenQueryLabelView welcomeSearchLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.globalSearchQuery = globalSearchQuery;
    this.globalSearchResultList = globalSearchResultList;
    this.welcomeSearchLabel = welcomeSearchLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root returns detached and is added below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.welcome_global_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeGlobalSearchViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the view that could not be found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the missing view. For
    // example, if barrier and global_search_query resolve but global_search_result_list does not,
    // the message names global_search_result_list and welcome_search_label is never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.global_search_query;
      DefaultQueryView globalSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchQuery == null) {
        break missingId;
      }

      id = R.id.global_search_result_list;
      SearchResultList globalSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchResultList == null) {
        break missingId;
      }

      id = R.id.welcome_search_label;
      WelcomeScreenQueryLabelView welcomeSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSearchLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new WelcomeGlobalSearchViewBinding((ConstraintLayout) rootView, barrier,
          globalSearchQuery, globalSearchResultList, welcomeSearchLabel);
    }
    // getResourceName turns the integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
