/*
 * Binds the search field layout's views once, by id, into final fields so that callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind looks up the mask, the input
 * field, its layout and the progress bar in that order, and builds the binding only if each one is
 * present. Otherwise it throws, naming the first missing id.
 */
package pl.norririo.treespot.featureSearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureSearch.R;

public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickMask;

  @NonNull
  public final TextInputEditText searchFieldInputField;

  @NonNull
  public final TextInputLayout searchFieldInputLayout;

  @NonNull
  public final ProgressBar searchFieldProgressBar;

  /**
   * Private: instances come only from bind, after all four views were found.
   */
  private SearchFieldBinding(@NonNull ConstraintLayout rootView, @NonNull View clickMask, @NonNull TextInputEditText searchFieldInputField, @NonNull TextInputLayout searchFieldInputLayout, @NonNull ProgressBar searchFieldProgressBar) {
    this.rootView = rootView;
    this.clickMask = clickMask;
    this.searchFieldInputField = searchFieldInputField;
    this.searchFieldInputLayout = searchFieldInputLayout;
    this.searchFieldProgressBar = searchFieldProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, so parent supplies the layout
    // parameters while the adding is done below. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The views are checked in this order. For example, with the mask found but no input field,
      // id holds R.id.search_field_input_field when the block is left.
      id = R.id.click_mask;
      View clickMask = ViewBindings.findChildViewById(rootView, id);
      if (clickMask == null) {
        break missingId;
      }

      id = R.id.search_field_input_field;
      TextInputEditText searchFieldInputField = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldInputField == null) {
        break missingId;
      }

      id = R.id.search_field_input_layout;
      TextInputLayout searchFieldInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldInputLayout == null) {
        break missingId;
      }

      id = R.id.search_field_progress_bar;
      ProgressBar searchFieldProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldProgressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new SearchFieldBinding((ConstraintLayout) rootView, clickMask, searchFieldInputField, searchFieldInputLayout, searchFieldProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
