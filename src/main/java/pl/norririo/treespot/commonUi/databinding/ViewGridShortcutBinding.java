/*
 * Binds the view_grid_shortcut layout, whose root is a MaterialCardView containing a TintedIcon
 * and a name text view. inflate creates that root, attaches it to a parent on request and calls
 * bind. bind takes the background card from the root and looks up the icon and name by id.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class ViewGridShortcutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final MaterialCardView shortcutBg;

  @NonNull
  public final TintedIcon shortcutIcon;

  @NonNull
  public final TextView shortcutName;

  private ViewGridShortcutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView shortcutBg, @NonNull TintedIcon shortcutIcon,
      @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutBg = shortcutBg;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_grid_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridShortcutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background card is the root itself, so it is cast rather than searched for, since
      // findChildViewById only searches beneath the root and would not find it. A root of another
      // class throws ClassCastException here, before any id check.
      MaterialCardView shortcutBg = (MaterialCardView) rootView;

      id = R.id.shortcut_icon;
      TintedIcon shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutName == null) {
        break missingId;
      }

      return new ViewGridShortcutBinding((MaterialCardView) rootView, shortcutBg, shortcutIcon,
          shortcutName);
    }
    // Only the icon or name lookup can reach this point, so the message names shortcut_icon or
    // shortcut_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
