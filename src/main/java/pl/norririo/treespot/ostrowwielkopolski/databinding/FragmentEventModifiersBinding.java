/*
 * Binds the views of the event modifiers layout to typed fields: a category list, a sort choice
 * group, clear and confirm buttons, and a status bar view. Both inflate methods inflate the layout
 * and pass its root to bind. bind looks up all five required views in order and builds the
 * instance only if each one is found; otherwise it throws and names the first missing id.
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

public final class FragmentEventModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor, like every field here, and never changed afterwards.
   */
  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton eventModifiersClearButton;

  @NonNull
  public final CheckableTextGroup eventModifiersSortLayout;

  @NonNull
  public final MaterialButton modifiersConfirm;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentEventModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton eventModifiersClearButton,
      @NonNull CheckableTextGroup eventModifiersSortLayout,
      @NonNull MaterialButton modifiersConfirm, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.eventModifiersClearButton = eventModifiersClearButton;
    this.eventModifiersSortLayout = eventModifiersSortLayout;
    this.modifiersConfirm = modifiersConfirm;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand instead of through the inflater, so root is always the layout's own top
    // view; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_event_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventModifiersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id left at the failing view's id; the order below decides
    // which id is reported when more than one is absent.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.event_modifiers_clear_button;
      MaterialButton eventModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (eventModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.event_modifiers_sort_layout;
      CheckableTextGroup eventModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentEventModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          eventModifiersClearButton, eventModifiersSortLayout, modifiersConfirm,
          statusBarBackground);
    }
    // For example, a missing modifiers_confirm leaves id at R.id.modifiers_confirm, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
