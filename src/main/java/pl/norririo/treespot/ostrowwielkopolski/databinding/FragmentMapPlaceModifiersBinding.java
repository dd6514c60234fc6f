/*
 * Holds typed references to the fragment_map_place_modifiers layout: a ConstraintLayout root, a
 * CategoryHierarchyList and two MaterialButtons. Callers get an instance from either inflate
 * overload, which inflates the layout and forwards its root to bind, or from bind on a view
 * inflated elsewhere. bind checks the three children in a fixed order and throws for the first
 * missing id, so every field of a returned binding is non-null.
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

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentMapPlaceModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton mapPlaceModifiersClearButton;

  @NonNull
  public final MaterialButton modifiersConfirm;

  private FragmentMapPlaceModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton mapPlaceModifiersClearButton,
      @NonNull MaterialButton modifiersConfirm) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapPlaceModifiersClearButton = mapPlaceModifiersClearButton;
    this.modifiersConfirm = modifiersConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind casts; the parent,
    // when given, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_map_place_modifiers, parent, false);
    // A true flag needs a non-null parent, else addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.categories_layout;
      // The lookup result is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException rather than giving null.
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, R.id.categories_layout);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_place_modifiers_clear_button;
      MaterialButton mapPlaceModifiersClearButton = ViewBindings.findChildViewById(rootView, R.id.map_place_modifiers_clear_button);
      if (mapPlaceModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, R.id.modifiers_confirm);
      if (modifiersConfirm == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; the root cast needs a ConstraintLayout.
      return new FragmentMapPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapPlaceModifiersClearButton, modifiersConfirm);
    }
    // id still holds the id of the lookup that returned null, since each id is set before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
