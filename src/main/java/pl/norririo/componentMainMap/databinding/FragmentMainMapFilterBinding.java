/*
 * Gives typed access to the filter layout's views: a confirm button, a labels container, a place
 * label and a scroll view under a ConstraintLayout root that is also exposed as mapRoot. inflate
 * builds the tree from R.layout.fragment_main_map_filter and passes it to bind. bind checks the
 * children in field order and throws on the first one missing. Once built, the object holds only
 * final references and exposes the root through getRoot.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;

/**
 * Only bind can create an instance, so no field is ever null.
 */
public final class FragmentMainMapFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout labelsContainer;

  /**
   * Holds the same object as rootView; it is the layout root itself, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout mapRoot;

  @NonNull
  public final TextView placeLabel;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentMainMapFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout labelsContainer,
      @NonNull ConstraintLayout mapRoot, @NonNull TextView placeLabel,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.labelsContainer = labelsContainer;
    this.mapRoot = mapRoot;
    this.placeLabel = placeLabel;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that inflate returns the layout root, which is what bind
    // requires. The parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.fragment_main_map_filter, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. With confirm_button and scroll_view both
      // missing, only confirm_button is named.
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.labels_container;
      LinearLayout labelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelsContainer == null) {
        break missingId;
      }

      // The cast comes after two lookups. A missing confirm_button is reported as
      // NullPointerException even when the root also has the wrong type.
      ConstraintLayout mapRoot = (ConstraintLayout) rootView;

      id = R.id.place_label;
      TextView placeLabel = ViewBindings.findChildViewById(rootView, id);
      if (placeLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentMainMapFilterBinding((ConstraintLayout) rootView, confirmButton,
          labelsContainer, mapRoot, placeLabel, scrollView);
    }
    // id still holds the failed lookup's id, because each check reassigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
