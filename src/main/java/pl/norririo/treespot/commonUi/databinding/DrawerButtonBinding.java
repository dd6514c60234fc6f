/*
 * Binds the drawer_button layout, whose root is a ConstraintLayout holding a TintedIcon and a text
 * view. The one-argument inflate delegates with no parent. The three-argument form inflates
 * without attaching, optionally adds the result to parent, then calls bind on that new root.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class DrawerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintedIcon introDrawable;

  @NonNull
  public final TextView introText;

  private DrawerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintedIcon introDrawable, @NonNull TextView introText) {
    this.rootView = rootView;
    this.introDrawable = introDrawable;
    this.introText = introText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while this method
    // decides separately whether to add the view; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.drawer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro_drawable;
      TintedIcon introDrawable = ViewBindings.findChildViewById(rootView, id);
      if (introDrawable == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both children are found, so a root of
      // another type passes the id checks and then fails with a ClassCastException.
      return new DrawerButtonBinding((ConstraintLayout) rootView, introDrawable, introText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
