/*
 * Inflates or wraps the layout_navigation_attraction_view layout and exposes its seven required
 * children as typed fields. These are a card, three images, a progress indicator, a text view and
 * a button. The inflate path attaches manually when asked and then hands the root to bind. Bind
 * verifies each child by id before calling the private constructor. The object is immutable once
 * created.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationAttractionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView attractionPopup;

  @NonNull
  public final ImageView attractionPopupImage;

  /**
   * The view under attraction_progress_bar must be a Material CircularProgressIndicator; a view of
   * another type makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final CircularProgressIndicator attractionProgressBar;

  @NonNull
  public final TextView itemAttractionPopupText;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView popupCloseButton;

  @NonNull
  public final MaterialButton seeMore;

  private LayoutNavigationAttractionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView attractionPopup, @NonNull ImageView attractionPopupImage,
      @NonNull CircularProgressIndicator attractionProgressBar,
      @NonNull TextView itemAttractionPopupText, @NonNull ImageView itemCategoryImage,
      @NonNull ImageView popupCloseButton, @NonNull MaterialButton seeMore) {
    this.rootView = rootView;
    this.attractionPopup = attractionPopup;
    this.attractionPopupImage = attractionPopupImage;
    this.attractionProgressBar = attractionProgressBar;
    this.itemAttractionPopupText = itemAttractionPopupText;
    this.itemCategoryImage = itemCategoryImage;
    this.popupCloseButton = popupCloseButton;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached, and its XML layout attributes
    // produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind requires. The parent,
    // if non-null, still shapes the layout params.
    View root = inflater.inflate(R.layout.layout_navigation_attraction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported.
    int id;
    // Each check breaks out with id already set to the view just tried. That lets one exception
    // path report whichever lookup failed first, in the order attraction_popup,
    // attraction_popup_image and so on down to see_more.
    missingId: {
      id = R.id.attraction_popup;
      MaterialCardView attractionPopup = ViewBindings.findChildViewById(rootView, id);
      if (attractionPopup == null) {
        break missingId;
      }

      id = R.id.attraction_popup_image;
      ImageView attractionPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (attractionPopupImage == null) {
        break missingId;
      }

      id = R.id.attraction_progress_bar;
      CircularProgressIndicator attractionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (attractionProgressBar == null) {
        break missingId;
      }

      id = R.id.item_attraction_popup_text;
      TextView itemAttractionPopupText = ViewBindings.findChildViewById(rootView, id);
      if (itemAttractionPopupText == null) {
        break missingId;
      }

      id = R.id.item_category_image;
      ImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.popup_close_button;
      ImageView popupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseButton == null) {
        break missingId;
      }

      id = R.id.see_more;
      MaterialButton seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // Arguments are passed by position, and three of them share the ImageView type. Swapping
      // attractionPopupImage, itemCategoryImage or popupCloseButton here or in the constructor
      // would still compile but bind the wrong views.
      return new LayoutNavigationAttractionViewBinding((ConstraintLayout) rootView, attractionPopup,
          attractionPopupImage, attractionProgressBar, itemAttractionPopupText, itemCategoryImage,
          popupCloseButton, seeMore);
    }
    // If, say, only see_more is missing, every earlier lookup succeeds and the message names
    // see_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
