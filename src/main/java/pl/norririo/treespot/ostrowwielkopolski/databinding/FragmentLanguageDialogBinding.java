/*
 * Binds the fragment_language_dialog layout to typed fields: a ConstraintLayout root, a label
 * TextView and a LinearLayout. The inflate overloads inflate the layout and pass its root to bind,
 * which can also be called on a root inflated elsewhere. bind resolves both children in order and
 * throws on the first one missing, so a returned binding never holds a null view.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final LinearLayout languageLayout;

  private FragmentLanguageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView languageLabel, @NonNull LinearLayout languageLayout) {
    this.rootView = rootView;
    this.languageLabel = languageLabel;
    this.languageLayout = languageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the return value is always the layout
    // root, which bind needs, and never the parent.
    View root = inflater.inflate(R.layout.fragment_language_dialog, parent, false);
    // Requires a non-null parent when the flag is true; a null one throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.language_label;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, R.id.language_label);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, R.id.language_layout);
      if (languageLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentLanguageDialogBinding((ConstraintLayout) rootView, languageLabel,
          languageLayout);
    }
    // Turns the id left by the break into its full resource name for the message, e.g. a missing
    // language_layout reports that entry and not language_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
