/*
 * Binds the article list layout under a ConstraintLayout root. The binding holds a title text, an
 * AppArticleList used as the list view, an empty-list text, a bottom app bar, a status bar
 * background view and a collapsing toolbar. Both inflate overloads create the tree and finish in
 * bind. bind looks up each view by id under the root in a fixed order and throws on the first one
 * that is absent. The resulting instance holds direct references, so later reads do no lookups.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonModel.model.article.AppArticleList;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appBarTitle;

  /**
   * Declared as AppArticleList, a type from the common model module; the view found under this id
   * must be assignable to it, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppArticleList articleListRecyclerView;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appBarTitle, @NonNull AppArticleList articleListRecyclerView,
      @NonNull TextView articlesEmptyList, @NonNull BottomAppBar bottomAppBar,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.articleListRecyclerView = articleListRecyclerView;
    this.articlesEmptyList = articlesEmptyList;
    this.bottomAppBar = bottomAppBar;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the inflater gets false here. parent
    // then only lends layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records id before the lookup so the exception below can name exactly the first
      // missing view; when several are absent, the order of these steps decides which one is
      // reported.
      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.article_list_recycler_view;
      AppArticleList articleListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which matches the @NonNull field
      // annotations; the cast requires a ConstraintLayout root.
      return new FragmentArticleListBinding((ConstraintLayout) rootView, appBarTitle,
          articleListRecyclerView, articlesEmptyList, bottomAppBar, statusBarBackground,
          toolbarCollapsing);
    }
    // Converts the stored int id into its resource name for the message; if only the status bar
    // view is absent, for example, the message names status_bar_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
