/*
 * Gives typed access to the place filter layout: an action button and a category hierarchy list
 * under a LinearLayout root. inflate builds the tree from R.layout.fragment_main_map_place_filter
 * and passes it to bind. bind resolves both children or throws, naming the first one missing.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

/**
 * Unlike the other bindings in this package, the root type here is LinearLayout. The layout's root
 * element must match, or bind fails at its cast.
 */
public final class FragmentMainMapPlaceFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  private FragmentMainMapPlaceFilterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton,
      @NonNull CategoryHierarchyList categoriesLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.categoriesLayout = categoriesLayout;
  }

  /**
   * Returns LinearLayout, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so this returns the layout root for bind; attaching is handled
    // just below.
    View root = inflater.inflate(R.layout.fragment_main_map_place_filter, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // action_button is checked before categories_layout, so it is the one reported when both are
      // absent.
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; a ConstraintLayout
      // root would throw ClassCastException here.
      return new FragmentMainMapPlaceFilterBinding((LinearLayout) rootView, actionButton,
          categoriesLayout);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
