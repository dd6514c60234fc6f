/*
 * Binds the view_detail_shortcut layout, whose LinearLayout root holds an action text, a
 * TintedIcon, an info text and a line view. inflate produces a new root from the layout, adds it
 * to parent only on request, and delegates to bind. bind resolves the four children in order and
 * builds the binding only when none is missing.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class ViewDetailShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TintedIcon icon;

  @NonNull
  public final TextView info;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View line;

  private ViewDetailShortcutBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TintedIcon icon, @NonNull TextView info, @NonNull View line) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.info = info;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate result is the new LinearLayout root rather than parent, since attachToRoot is
    // passed as false; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_detail_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailShortcutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are searched in the order action, icon, info, line, and the first one not found is
      // the one named in the exception.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      TintedIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ViewDetailShortcutBinding((LinearLayout) rootView, action, icon, info, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
