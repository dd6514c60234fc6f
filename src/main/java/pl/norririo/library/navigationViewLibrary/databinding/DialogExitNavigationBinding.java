/*
 * Inflates the dialog_exit_navigation layout, or wraps a root inflated elsewhere, and holds typed
 * references to its two buttons and its title text. Both inflate overloads end in bind, which
 * checks each required child and only then builds the object, so callers never get a partly filled
 * binding.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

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

import pl.norririo.library.navigationViewLibrary.R;

public final class DialogExitNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton no;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton yes;

  private DialogExitNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton no, @NonNull TextView titleText, @NonNull MaterialButton yes) {
    this.rootView = rootView;
    this.no = no;
    this.titleText = titleText;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from its XML layout attributes, and the
    // returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. With attach set to true it would return the
    // parent instead of the inflated root, and bind needs the root. The parent here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_exit_navigation, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitNavigationBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.no;
      MaterialButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yes;
      MaterialButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DialogExitNavigationBinding((ConstraintLayout) rootView, no, titleText, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
