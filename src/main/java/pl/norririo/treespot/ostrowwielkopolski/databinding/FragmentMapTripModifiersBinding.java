/*
 * Exposes the views of the fragment_map_trip_modifiers layout as typed fields: a ConstraintLayout
 * root, a CategoryHierarchyList, two ProgressRangePicker widgets with their labels, a categories
 * label and two MaterialButtons. The inflate overloads inflate the layout and hand its root to
 * bind, and bind also accepts a root inflated elsewhere. bind resolves all eight children in a
 * fixed order and throws with the resource name of the first one it cannot find, so a returned
 * binding never carries a null view.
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

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentMapTripModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  /**
   * Both pickers share the ProgressRangePicker type and differ only by id, so swapping the two ids
   * in the layout would swap these fields with no error.
   */
  @NonNull
  public final ProgressRangePicker mapTripDurationPicker;

  @NonNull
  public final TextView mapTripDurationPickerLabel;

  @NonNull
  public final TextView mapTripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton mapTripModifiersClearButton;

  @NonNull
  public final MaterialButton mapTripModifiersConfirm;

  @NonNull
  public final ProgressRangePicker mapTripRangePicker;

  @NonNull
  public final TextView mapTripRangePickerLabel;

  /**
   * Private, so instances come only from bind; several neighbouring parameters share a type, so
   * their order must match the call in bind argument by argument.
   */
  private FragmentMapTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull ProgressRangePicker mapTripDurationPicker,
      @NonNull TextView mapTripDurationPickerLabel,
      @NonNull TextView mapTripModifiersCategoriesLabel,
      @NonNull MaterialButton mapTripModifiersClearButton,
      @NonNull MaterialButton mapTripModifiersConfirm,
      @NonNull ProgressRangePicker mapTripRangePicker,
      @NonNull TextView mapTripRangePickerLabel) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapTripDurationPicker = mapTripDurationPicker;
    this.mapTripDurationPickerLabel = mapTripDurationPickerLabel;
    this.mapTripModifiersCategoriesLabel = mapTripModifiersCategoriesLabel;
    this.mapTripModifiersClearButton = mapTripModifiersClearButton;
    this.mapTripModifiersConfirm = mapTripModifiersConfirm;
    this.mapTripRangePicker = mapTripRangePicker;
    this.mapTripRangePickerLabel = mapTripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the layout root; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_map_trip_modifiers, parent, false);
    // The flag needs a non-null parent, otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches under rootView by id and returns null when nothing matches; the id is
      // stored first so a break reports this view.
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, R.id.categories_layout);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker;
      // The generic lookup is cast at assignment, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the missing-view path.
      ProgressRangePicker mapTripDurationPicker = ViewBindings.findChildViewById(rootView, R.id.map_trip_duration_picker);
      if (mapTripDurationPicker == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker_label;
      TextView mapTripDurationPickerLabel = ViewBindings.findChildViewById(rootView, R.id.map_trip_duration_picker_label);
      if (mapTripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_categories_label;
      TextView mapTripModifiersCategoriesLabel = ViewBindings.findChildViewById(rootView, R.id.map_trip_modifiers_categories_label);
      if (mapTripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_clear_button;
      MaterialButton mapTripModifiersClearButton = ViewBindings.findChildViewById(rootView, R.id.map_trip_modifiers_clear_button);
      if (mapTripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_confirm;
      MaterialButton mapTripModifiersConfirm = ViewBindings.findChildViewById(rootView, R.id.map_trip_modifiers_confirm);
      if (mapTripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker;
      ProgressRangePicker mapTripRangePicker = ViewBindings.findChildViewById(rootView, R.id.map_trip_range_picker);
      if (mapTripRangePicker == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker_label;
      TextView mapTripRangePickerLabel = ViewBindings.findChildViewById(rootView, R.id.map_trip_range_picker_label);
      if (mapTripRangePickerLabel == null) {
        break missingId;
      }

      // All eight views were found; the root cast throws ClassCastException unless the layout root
      // is a ConstraintLayout.
      return new FragmentMapTripModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapTripDurationPicker, mapTripDurationPickerLabel, mapTripModifiersCategoriesLabel,
          mapTripModifiersClearButton, mapTripModifiersConfirm, mapTripRangePicker,
          mapTripRangePickerLabel);
    }
    // Resolves the id left by the break, e.g. a missing map_trip_range_picker_label gives its
    // package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
