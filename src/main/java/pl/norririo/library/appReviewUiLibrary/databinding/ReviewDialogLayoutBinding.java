/*
 * Gives typed access to the views of the review dialog. That includes its title, the like and
 * dislike images, two buttons, a card, and two included layouts: the form and the positive-answer
 * panel. inflate builds the tree and hands it to bind. bind checks the required children one by
 * one and throws a NullPointerException naming the first id that is missing. The two included
 * layouts are bound by their own bind methods, so a view missing inside one of them is reported by
 * that class, with that inner view's id.
 */
package pl.norririo.library.appReviewUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.appReviewUiLibrary.R;

public final class ReviewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final MaterialCardView dialogRootCard;

  @NonNull
  public final MaterialButton dontAskMeButton;

  @NonNull
  public final MaterialButton reviewAskLaterButton;

  /**
   * Holds the form's own binding, not a plain view, so its fields are reached through it.
   */
  @NonNull
  public final ReviewDialogFormLayoutBinding reviewDialogFormRoot;

  @NonNull
  public final ReviewDialogPositiveLayoutBinding reviewDialogPositiveRoot;

  @NonNull
  public final TextView reviewDialogTitle;

  @NonNull
  public final ImageView reviewDislikeButton;

  @NonNull
  public final ImageView reviewLikeButton;

  private ReviewDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogRoot, @NonNull MaterialCardView dialogRootCard,
      @NonNull MaterialButton dontAskMeButton, @NonNull MaterialButton reviewAskLaterButton,
      @NonNull ReviewDialogFormLayoutBinding reviewDialogFormRoot,
      @NonNull ReviewDialogPositiveLayoutBinding reviewDialogPositiveRoot,
      @NonNull TextView reviewDialogTitle, @NonNull ImageView reviewDislikeButton,
      @NonNull ImageView reviewLikeButton) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.dialogRootCard = dialogRootCard;
    this.dontAskMeButton = dontAskMeButton;
    this.reviewAskLaterButton = reviewAskLaterButton;
    this.reviewDialogFormRoot = reviewDialogFormRoot;
    this.reviewDialogPositiveRoot = reviewDialogPositiveRoot;
    this.reviewDialogTitle = reviewDialogTitle;
    this.reviewDislikeButton = reviewDislikeButton;
    this.reviewLikeButton = reviewLikeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.review_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Leaving the block by break keeps in id the id of the view that was not found; a successful
    // lookup of every view returns from inside it.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException first. dialogRoot and rootView end up as the same object.
      FrameLayout dialogRoot = (FrameLayout) rootView;
      id = R.id.dialog_root_card;
      MaterialCardView dialogRootCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogRootCard == null) {
        break missingId;
      }

      id = R.id.dont_ask_me_button;
      MaterialButton dontAskMeButton = ViewBindings.findChildViewById(rootView, id);
      if (dontAskMeButton == null) {
        break missingId;
      }

      id = R.id.review_ask_later_button;
      MaterialButton reviewAskLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewAskLaterButton == null) {
        break missingId;
      }

      id = R.id.review_dialog_form_root;
      // This is only looked up as a View here; its type is checked by the nested bind below.
      View reviewDialogFormRoot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogFormRoot == null) {
        break missingId;
      }
      // The nested bind searches only inside the included view. A child missing there throws from
      // ReviewDialogFormLayoutBinding with that child's id, and the lookups that follow here are
      // skipped.
      ReviewDialogFormLayoutBinding binding_reviewDialogFormRoot = ReviewDialogFormLayoutBinding.bind(reviewDialogFormRoot);

      id = R.id.review_dialog_positive_root;
      View reviewDialogPositiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogPositiveRoot == null) {
        break missingId;
      }
      // As with the form, a button missing inside the positive panel throws from
      // ReviewDialogPositiveLayoutBinding.bind, before the title is checked.
      ReviewDialogPositiveLayoutBinding binding_reviewDialogPositiveRoot = ReviewDialogPositiveLayoutBinding.bind(reviewDialogPositiveRoot);

      id = R.id.review_dialog_title;
      TextView reviewDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogTitle == null) {
        break missingId;
      }

      id = R.id.review_dislike_button;
      ImageView reviewDislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewDislikeButton == null) {
        break missingId;
      }

      id = R.id.review_like_button;
      ImageView reviewLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewLikeButton == null) {
        break missingId;
      }

      // The root view is passed twice, as the private root and as the public dialogRoot field.
      return new ReviewDialogLayoutBinding((FrameLayout) rootView, dialogRoot, dialogRootCard,
          dontAskMeButton, reviewAskLaterButton, binding_reviewDialogFormRoot,
          binding_reviewDialogPositiveRoot, reviewDialogTitle, reviewDislikeButton,
          reviewLikeButton);
    }
    // The resource name of the missing id makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
