/*
 * Binds the dialog_action layout: its ConstraintLayout root, a LinearLayout container and two
 * ActionView children. inflate builds the layout and optionally adds it to a parent. bind then
 * looks up the three ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.commonUi.action.ActionView;

public final class DialogActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ConstraintLayout actionDialogRoot;

  @NonNull
  public final ActionView firstActionView;

  @NonNull
  public final ActionView secondActionView;

  /**
   * Called only from bind, after all three lookups succeeded, so no field is null.
   */
  private DialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ConstraintLayout actionDialogRoot,
      @NonNull ActionView firstActionView, @NonNull ActionView secondActionView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionDialogRoot = actionDialogRoot;
    this.firstActionView = firstActionView;
    this.secondActionView = secondActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's root instead of the parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // Filled by casting the root rather than by lookup, so it is the same object as rootView; a
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout actionDialogRoot = (ConstraintLayout) rootView;

      id = R.id.first_action_view;
      ActionView firstActionView = ViewBindings.findChildViewById(rootView, id);
      if (firstActionView == null) {
        break missingId;
      }

      id = R.id.second_action_view;
      // A view with this id that is not an ActionView throws ClassCastException here rather than
      // being treated as missing.
      ActionView secondActionView = ViewBindings.findChildViewById(rootView, id);
      if (secondActionView == null) {
        break missingId;
      }

      return new DialogActionBinding((ConstraintLayout) rootView, actionContainer, actionDialogRoot,
          firstActionView, secondActionView);
    }
    // id is the one whose lookup returned null, e.g. second_action_view when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
