/*
 * Gives typed access to the trip filter layout: an action button, a category hierarchy list and a
 * trip label under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_main_map_trip_filter and hands it to bind. bind checks the three children in
 * order and throws on the first one missing. The button and list ids are the same as in the place
 * filter binding, but the root type differs and there is an extra label.
 */
package pl.norririo.componentMainMap.databinding;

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

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

/**
 * Built only through bind, so all three child references are guaranteed non-null.
 */
public final class FragmentMainMapTripFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final TextView tripLabel;

  /**
   * Stores the references bind resolved, without further checks.
   */
  private FragmentMainMapTripFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull TextView tripLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.categoriesLayout = categoriesLayout;
    this.tripLabel = tripLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. The parent, when
    // given, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_main_map_trip_filter, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Order matters for the error message. If only trip_label is missing, the first two lookups
      // pass and trip_label is reported.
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

      id = R.id.trip_label;
      TextView tripLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after every lookup. A LinearLayout root, as in the place
      // filter layout, would throw ClassCastException here.
      return new FragmentMainMapTripFilterBinding((ConstraintLayout) rootView, actionButton,
          categoriesLayout, tripLabel);
    }
    // id is the value assigned just before the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
