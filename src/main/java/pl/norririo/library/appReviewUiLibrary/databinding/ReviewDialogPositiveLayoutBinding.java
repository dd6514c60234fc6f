/*
 * Gives typed access to the two buttons of the positive-answer panel: later and ok. inflate builds
 * the panel and hands it to bind. bind finds both buttons by id and throws a NullPointerException
 * naming the first one missing. ReviewDialogLayoutBinding also calls bind, on the panel included
 * in the dialog.
 */
package pl.norririo.library.appReviewUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.appReviewUiLibrary.R;

public final class ReviewDialogPositiveLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton reviewPositiveLaterButton;

  @NonNull
  public final MaterialButton reviewPositiveOkButton;

  private ReviewDialogPositiveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton reviewPositiveLaterButton,
      @NonNull MaterialButton reviewPositiveOkButton) {
    this.rootView = rootView;
    this.reviewPositiveLaterButton = reviewPositiveLaterButton;
    this.reviewPositiveOkButton = reviewPositiveOkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogPositiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogPositiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The panel is never attached during inflation; with attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.review_dialog_positive_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogPositiveLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break leaves id set to the button that was not found; if both are found, the method
    // returns from inside the block.
    missingId: {
      id = R.id.review_positive_later_button;
      MaterialButton reviewPositiveLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewPositiveLaterButton == null) {
        break missingId;
      }

      id = R.id.review_positive_ok_button;
      MaterialButton reviewPositiveOkButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewPositiveOkButton == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ReviewDialogPositiveLayoutBinding((ConstraintLayout) rootView,
          reviewPositiveLaterButton, reviewPositiveOkButton);
    }
    // The message holds the resource name of the missing view's id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
