/*
 * Wraps the legend_section_divider layout, which has no named children. bind only checks and casts
 * the root, so the holder exposes nothing but getRoot.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.componentMainMap.R;

public final class LegendSectionDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LegendSectionDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it; the
   * inflater uses it only for layout params.
   */
  @NonNull
  public static LegendSectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The annotation alone does not stop a null at run time, so this check turns a null argument
   * into a NullPointerException whose message is rootView. A non-null root that is not a
   * ConstraintLayout fails on the cast instead.
   */
  @NonNull
  public static LegendSectionDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LegendSectionDividerBinding((ConstraintLayout) rootView);
  }
}
