/*
 * Binds the three child views of a shortcut row (arrow image, tinted icon, name text) to typed
 * fields so callers reach them without repeated lookups. The layout is inflated straight into a
 * given parent, and that parent then serves as the root that the children are searched under. bind
 * fails with an exception naming the first required view it cannot find.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class ViewListShortcutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView shortcutArrow;

  @NonNull
  public final TintedIcon shortcutIcon;

  @NonNull
  public final TextView shortcutName;

  private ViewListShortcutBinding(@NonNull View rootView, @NonNull ImageView shortcutArrow,
      @NonNull TintedIcon shortcutIcon, @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutArrow = shortcutArrow;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached into it and then becomes the lookup
    // root; a null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent adds the inflated views to that parent, so
    // the returned view is ignored and bind searches the parent instead.
    inflater.inflate(R.layout.view_list_shortcut, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListShortcutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.shortcut_arrow;
      ImageView shortcutArrow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutArrow == null) {
        break missingId;
      }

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

      return new ViewListShortcutBinding(rootView, shortcutArrow, shortcutIcon, shortcutName);
    }
    // id still holds the lookup that failed: for example, if the arrow is found but the icon is
    // not, the message names the shortcut_icon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
