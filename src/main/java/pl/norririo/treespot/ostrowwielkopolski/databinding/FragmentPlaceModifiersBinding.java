/*
 * Binds the place-modifiers layout to typed fields. `inflate` builds the view tree from
 * `R.layout.fragment_place_modifiers`, optionally adds it to a parent, and passes the root to
 * `bind`. `bind` finds the five required children by id and builds the binding only when every one
 * is present; otherwise it throws naming the first missing id. The root is cast to
 * `ConstraintLayout`, so the layout's top element must be one.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentPlaceModifiersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the top of the inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton modifiersConfirm;

  @NonNull
  public final MaterialButton placeModifiersClearButton;

  @NonNull
  public final CheckableTextGroup placeModifiersSortLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so a binding exists only after bind has found every view, and none of the public
   * fields is null.
   */
  private FragmentPlaceModifiersBinding(@NonNull ConstraintLayout rootView, @NonNull CategoryHierarchyList categoriesLayout, @NonNull MaterialButton modifiersConfirm, @NonNull MaterialButton placeModifiersClearButton, @NonNull CheckableTextGroup placeModifiersSortLayout, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.modifiersConfirm = modifiersConfirm;
    this.placeModifiersClearButton = placeModifiersClearButton;
    this.placeModifiersSortLayout = placeModifiersSortLayout;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so parent layout params are not applied and attaching the root is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root itself; when
    // attachToParent is true it is added by hand, and parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_place_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view in this
    // order that could not be found.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      id = R.id.place_modifiers_clear_button;
      MaterialButton placeModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.place_modifiers_sort_layout;
      CheckableTextGroup placeModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout, modifiersConfirm, placeModifiersClearButton, placeModifiersSortLayout, statusBarBackground);
    }
    // Only reached via a break; the resource name of the id, such as a package-qualified
    // id/modifiers_confirm, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
