/*
 * Binds the category list layout, whose root is a CoordinatorLayout rather than the
 * ConstraintLayout used by the other bindings here. It exposes the app bar text, the bottom app
 * bar, an all-categories view typed only as View, a CategoryHierarchyList, a NestedScrollView and
 * a status bar background. Creation always runs from inflate into bind, and bind either finds all
 * six children or throws naming the first missing one.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView appBarText;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind; callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View categoryAllButton;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  /**
   * A child found by id under the root, separate from the CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final NestedScrollView categoryListRoot;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView appBarText, @NonNull BottomAppBar bottomAppBar,
      @NonNull View categoryAllButton,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull NestedScrollView categoryListRoot, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.appBarText = appBarText;
    this.bottomAppBar = bottomAppBar;
    this.categoryAllButton = categoryAllButton;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.statusBarBackground = statusBarBackground;
  }

  /**
   * Returns the CoordinatorLayout root, the view a caller adds to its own hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if any, only supplies layout params, and a
    // true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is recorded before every lookup so the code after the block reports the first absent
      // view in this order.
      id = R.id.app_bar_text;
      TextView appBarText = ViewBindings.findChildViewById(rootView, id);
      if (appBarText == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_all_button;
      View categoryAllButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryAllButton == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      CategoryHierarchyList categoryListHierarchyNoncheckable =
          ViewBindings.findChildViewById(rootView, id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = ViewBindings.findChildViewById(rootView, id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a layout with another root type fails here
      // with ClassCastException.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, appBarText, bottomAppBar,
          categoryAllButton, categoryListHierarchyNoncheckable, categoryListRoot,
          statusBarBackground);
    }
    // Reached only by a break. If the status bar view is missing while the five before it exist,
    // id still holds the status_bar_background id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
