/*
 * Binds the fragment_trip_modifiers view tree, rooted at a ConstraintLayout, to ten typed child
 * fields: two range pickers with their labels, a category list with its label, a sort group, clear
 * and confirm buttons and a status bar background. inflate builds the tree and hands it to bind,
 * which looks up each child by id in declaration order and throws on the first one absent. The
 * binding keeps only references into that tree.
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

import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;
import pl.norririo.treespot.ostrowwielkopolski.R;

/**
 * Created only through bind; the fields are final, so a binding stays tied to the one tree it was
 * built from.
 */
public final class FragmentTripModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CategoryHierarchyList tripCategoriesLayout;

  /**
   * Same view type as tripRangePicker; the two are told apart only by their ids,
   * trip_duration_picker and trip_range_picker.
   */
  @NonNull
  public final ProgressRangePicker tripDurationPicker;

  @NonNull
  public final TextView tripDurationPickerLabel;

  @NonNull
  public final TextView tripModifiersCategoriesLabel;

  /**
   * Both buttons share the MaterialButton type; clear and confirm differ only by id.
   */
  @NonNull
  public final MaterialButton tripModifiersClearButton;

  @NonNull
  public final MaterialButton tripModifiersConfirm;

  @NonNull
  public final CheckableTextGroup tripModifiersSortLayout;

  @NonNull
  public final ProgressRangePicker tripRangePicker;

  @NonNull
  public final TextView tripRangePickerLabel;

  private FragmentTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CategoryHierarchyList tripCategoriesLayout,
      @NonNull ProgressRangePicker tripDurationPicker, @NonNull TextView tripDurationPickerLabel,
      @NonNull TextView tripModifiersCategoriesLabel,
      @NonNull MaterialButton tripModifiersClearButton, @NonNull MaterialButton tripModifiersConfirm,
      @NonNull CheckableTextGroup tripModifiersSortLayout, @NonNull ProgressRangePicker tripRangePicker,
      @NonNull TextView tripRangePickerLabel) {
    // Stores views bind has already checked; the constructor itself does no validation, which is
    // why it stays private behind bind.
    this.rootView = rootView;
    this.statusBarBackground = statusBarBackground;
    this.tripCategoriesLayout = tripCategoriesLayout;
    this.tripDurationPicker = tripDurationPicker;
    this.tripDurationPickerLabel = tripDurationPickerLabel;
    this.tripModifiersCategoriesLabel = tripModifiersCategoriesLabel;
    this.tripModifiersClearButton = tripModifiersClearButton;
    this.tripModifiersConfirm = tripModifiersConfirm;
    this.tripModifiersSortLayout = tripModifiersSortLayout;
    this.tripRangePicker = tripRangePicker;
    this.tripRangePickerLabel = tripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so attachToParent true needs
    // a non-null parent. bind runs after attaching, so a tree with a missing view is already
    // inside the parent when bind throws.
    View root = inflater.inflate(R.layout.fragment_trip_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripModifiersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before looking up, so a break leaves id naming the failing view; with ten
    // checks in fixed order, if both trip_duration_picker and trip_range_picker are missing, only
    // trip_duration_picker is reported.
    missingId: {
      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.trip_categories_layout;
      CategoryHierarchyList tripCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker;
      ProgressRangePicker tripDurationPicker = ViewBindings.findChildViewById(rootView, id);
      if (tripDurationPicker == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker_label;
      TextView tripDurationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_categories_label;
      TextView tripModifiersCategoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_clear_button;
      MaterialButton tripModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_confirm;
      MaterialButton tripModifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_sort_layout;
      CheckableTextGroup tripModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.trip_range_picker;
      ProgressRangePicker tripRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (tripRangePicker == null) {
        break missingId;
      }

      id = R.id.trip_range_picker_label;
      TextView tripRangePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripRangePickerLabel == null) {
        break missingId;
      }

      // The root cast happens last, so a layout whose root is not a ConstraintLayout passes every
      // lookup and then throws ClassCastException.
      return new FragmentTripModifiersBinding((ConstraintLayout) rootView, statusBarBackground,
          tripCategoriesLayout, tripDurationPicker, tripDurationPickerLabel,
          tripModifiersCategoriesLabel, tripModifiersClearButton, tripModifiersConfirm,
          tripModifiersSortLayout, tripRangePicker, tripRangePickerLabel);
    }
    // getResourceName yields the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
