/*
 * Gives typed access to the two icons and two texts of a row_next_command row. Every creation path
 * goes through bind. Bind resolves command_category_icon, command_category_text, command_icon and
 * next_command in that order and throws for the first one not found.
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

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the row_next_command.xml layout file.
 */
public final class RowNextCommandBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind requires the passed view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commandCategoryIcon;

  @NonNull
  public final TextView commandCategoryText;

  @NonNull
  public final ImageView commandIcon;

  @NonNull
  public final TextView nextCommand;

  /**
   * Reached only from bind, once all four views are non-null.
   */
  private RowNextCommandBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView commandCategoryIcon, @NonNull final TextView commandCategoryText,
      @NonNull final ImageView commandIcon, @NonNull final TextView nextCommand) {
    this.rootView = rootView;
    this.commandCategoryIcon = commandCategoryIcon;
    this.commandCategoryText = commandCategoryText;
    this.commandIcon = commandIcon;
    this.nextCommand = nextCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNextCommandBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent, so no layout parameters are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNextCommandBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attach set to false, the inflater returns the inflated root itself, which bind needs as
    // its argument. addView then attaches it on request and throws if parent is null.
    final View root = inflater.inflate(R.layout.row_next_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNextCommandBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check leaves the block with id set to the failing view, so a partly filled
    // binding is never built.
    missingId: {
      id = R.id.command_category_icon;
      ImageView commandCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (commandCategoryIcon == null) {
        break missingId;
      }

      id = R.id.command_category_text;
      TextView commandCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (commandCategoryText == null) {
        break missingId;
      }

      id = R.id.command_icon;
      ImageView commandIcon = ViewBindings.findChildViewById(rootView, id);
      if (commandIcon == null) {
        break missingId;
      }

      id = R.id.next_command;
      TextView nextCommand = ViewBindings.findChildViewById(rootView, id);
      if (nextCommand == null) {
        break missingId;
      }

      return new RowNextCommandBinding((ConstraintLayout) rootView, commandCategoryIcon,
          commandCategoryText, commandIcon, nextCommand);
    }
    // For instance, a layout lacking command_icon makes the third lookup fail, and the message
    // reports the command_icon resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
