/*
 * Binds the dialog_error layout to typed fields: close and dialog buttons, header and message
 * text, an icon, a view named view3, and the ConstraintLayout root. inflate creates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the six child ids in
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * cannot find.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout errorDialogRoot;

  @NonNull
  public final TextView errorHeader;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  /**
   * Typed as plain View, so any view class with id view3 passes the lookup.
   */
  @NonNull
  public final View view3;

  /**
   * Called only from bind, after every lookup succeeded, so each field is non-null once built.
   */
  private DialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull MaterialButton dialogButton, @NonNull ConstraintLayout errorDialogRoot,
      @NonNull TextView errorHeader, @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull View view3) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogButton = dialogButton;
    this.errorDialogRoot = errorDialogRoot;
    this.errorHeader = errorHeader;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      MaterialButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      // The root itself fills errorDialogRoot by cast, not by lookup, so it is the same object as
      // the rootView field.
      ConstraintLayout errorDialogRoot = (ConstraintLayout) rootView;

      id = R.id.error_header;
      TextView errorHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Last lookup; if only view3 were missing, the five checks above pass and the exception
      // names id view3.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new DialogErrorBinding((ConstraintLayout) rootView, closeButton, dialogButton,
          errorDialogRoot, errorHeader, errorIcon, errorMessage, view3);
    }
    // Reached only through break missingId; getResourceName gives the package:type/entry name of
    // the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
