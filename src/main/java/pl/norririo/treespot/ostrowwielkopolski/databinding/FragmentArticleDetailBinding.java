/*
 * Binds the article detail layout, exposing seventeen public view fields, one of which is the
 * ConstraintLayout root itself. The fields cover the collapsing toolbar and app bar, the photo
 * container, the text fields, the category icon, the scroll view and the progress bar. Callers
 * inflate or bind once and then read the final fields, with no later lookups. bind walks the ids
 * in a fixed order, stops at the first absent one and reports it by resource name. The ids for
 * date and name are the constants in pl.norririo.treespot.smog.R, not this app's R.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentArticleDetailBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also exposed as articleDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final AppBarLayout articleDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout articleDetailCoordinator;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout articleDetailRootView;

  @NonNull
  public final LinearLayout articleDetailScrollInside;

  @NonNull
  public final Toolbar articleDetailToolbar;

  @NonNull
  public final FrameLayout articlePhotoPagerContainer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Declared as AppCompatTextView, so the view carrying this id must be that class or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final TextView description;

  /**
   * A TintedIcon from the common UI module; the view found under this id must be assignable to
   * that type.
   */
  @NonNull
  public final TintedIcon itemDetailCategoryImage;

  @NonNull
  public final TextView itemDetailCategoryName;

  @NonNull
  public final TextView name;

  @NonNull
  public final NestedScrollView placeDetailScroll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final TextView toolbarName;

  private FragmentArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBack, @NonNull AppBarLayout articleDetailAppBarLayout,
      @NonNull CoordinatorLayout articleDetailCoordinator,
      @NonNull ConstraintLayout articleDetailRootView,
      @NonNull LinearLayout articleDetailScrollInside, @NonNull Toolbar articleDetailToolbar,
      @NonNull FrameLayout articlePhotoPagerContainer, @NonNull BottomAppBar bottomAppBar,
      @NonNull AppCompatTextView date, @NonNull TextView description,
      @NonNull TintedIcon itemDetailCategoryImage, @NonNull TextView itemDetailCategoryName,
      @NonNull TextView name, @NonNull NestedScrollView placeDetailScroll,
      @NonNull ProgressBar progress, @NonNull CollapsingToolbarLayout toolbarCollapsing,
      @NonNull TextView toolbarName) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.articleDetailAppBarLayout = articleDetailAppBarLayout;
    this.articleDetailCoordinator = articleDetailCoordinator;
    this.articleDetailRootView = articleDetailRootView;
    this.articleDetailScrollInside = articleDetailScrollInside;
    this.articleDetailToolbar = articleDetailToolbar;
    this.articlePhotoPagerContainer = articlePhotoPagerContainer;
    this.bottomAppBar = bottomAppBar;
    this.date = date;
    this.description = description;
    this.itemDetailCategoryImage = itemDetailCategoryImage;
    this.itemDetailCategoryName = itemDetailCategoryName;
    this.name = name;
    this.placeDetailScroll = placeDetailScroll;
    this.progress = progress;
    this.toolbarCollapsing = toolbarCollapsing;
    this.toolbarName = toolbarName;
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
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, when non-null, only supplies layout params,
    // and attachment is done once below. attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it holds the first id not found; because
      // the checks run in this order, an earlier missing view hides any later ones.
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.article_detail_app_bar_layout;
      AppBarLayout articleDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.article_detail_coordinator;
      CoordinatorLayout articleDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailCoordinator == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, so the root's own id could not be
      // found that way. The root is taken directly instead, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout articleDetailRootView = (ConstraintLayout) rootView;

      id = R.id.article_detail_scroll_inside;
      LinearLayout articleDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.article_detail_toolbar;
      Toolbar articleDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailToolbar == null) {
        break missingId;
      }

      id = R.id.article_photo_pager_container;
      FrameLayout articlePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (articlePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // This id and the one for name are read from pl.norririo.treespot.smog.R, so the layout's
      // views must carry those id values.
      id = pl.norririo.treespot.smog.R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_detail_category_image;
      TintedIcon itemDetailCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_detail_category_name;
      TextView itemDetailCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailCategoryName == null) {
        break missingId;
      }

      id = pl.norririo.treespot.smog.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.place_detail_scroll;
      NestedScrollView placeDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.toolbar_name;
      TextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      // The root goes in both as rootView and as articleDetailRootView, so both fields refer to
      // the same layout object.
      return new FragmentArticleDetailBinding((ConstraintLayout) rootView, arrowBack,
          articleDetailAppBarLayout, articleDetailCoordinator, articleDetailRootView,
          articleDetailScrollInside, articleDetailToolbar, articlePhotoPagerContainer, bottomAppBar,
          date, description, itemDetailCategoryImage, itemDetailCategoryName, name,
          placeDetailScroll, progress, toolbarCollapsing, toolbarName);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
