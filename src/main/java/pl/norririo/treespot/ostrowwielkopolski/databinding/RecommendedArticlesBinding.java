/*
 * Binds the recommended-articles layout: a ConstraintLayout root holding a label TextView, a
 * MaterialButton and an AppArticleList, each kept as a final field. The inflate overloads create
 * the tree and pass it to bind. bind finds the three children by id in order and throws
 * NullPointerException naming the first one that is absent. The root is cast only in the return
 * statement, so a non-ConstraintLayout root fails with ClassCastException only after all three
 * children were found.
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

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonModel.model.article.AppArticleList;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class RecommendedArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleThumbnailLabel;

  @NonNull
  public final MaterialButton recommendedArticleListSeeMoreButton;

  @NonNull
  public final AppArticleList recommendedArticlesList;

  private RecommendedArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleThumbnailLabel,
      @NonNull MaterialButton recommendedArticleListSeeMoreButton,
      @NonNull AppArticleList recommendedArticlesList) {
    this.rootView = rootView;
    this.articleThumbnailLabel = articleThumbnailLabel;
    this.recommendedArticleListSeeMoreButton = recommendedArticleListSeeMoreButton;
    this.recommendedArticlesList = recommendedArticlesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are dropped, so this form suits a
    // view that receives params from whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a caller passing true
    // must also pass a non-null parent.
    View root = inflater.inflate(R.layout.recommended_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedArticlesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // The first missing id wins: with both the label and the list absent, the message names
    // article_thumbnail_label.
    missingId: {
      id = R.id.article_thumbnail_label;
      TextView articleThumbnailLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleThumbnailLabel == null) {
        break missingId;
      }

      id = R.id.recommended_article_list_see_more_button;
      MaterialButton recommendedArticleListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticleListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_articles_list;
      // The view under this id must be an AppArticleList; a view of another class throws
      // ClassCastException at this assignment instead of breaking out.
      AppArticleList recommendedArticlesList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticlesList == null) {
        break missingId;
      }

      return new RecommendedArticlesBinding((ConstraintLayout) rootView, articleThumbnailLabel,
          recommendedArticleListSeeMoreButton, recommendedArticlesList);
    }
    // The numeric id becomes a package:type/entry name for the message; an id these resources do
    // not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
