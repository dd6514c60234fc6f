/*
 * Gives typed access to the four required child views of the smog widget layout, one of which is
 * an AirQualityArcTextView. Both inflate overloads build the view tree and pass its root to bind,
 * which looks up each child by id and throws if one is absent. Only then does the private
 * constructor run, so each field is set once and is never null.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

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

import pl.norririo.treespot.ostrowwielkopolski.R;
import pl.norririo.treespot.ostrowwielkopolski.ui.home.AirQualityArcTextView;

public final class SmogWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final AirQualityArcTextView imageView3;

  @NonNull
  public final ImageView smogBackground;

  @NonNull
  public final TextView smogValue;

  private SmogWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull AirQualityArcTextView imageView3, @NonNull ImageView smogBackground,
      @NonNull TextView smogValue) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.smogBackground = smogBackground;
    this.smogValue = smogValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmogWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmogWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView, so inflate returns the layout root rather than the
    // parent, while the parent still shapes the root's layout params. Passing true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.smog_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmogWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break id names the first missing view. For
    // example, with smog_background absent, the two image lookups succeed and the message names
    // smog_background.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AirQualityArcTextView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.smog_background;
      ImageView smogBackground = ViewBindings.findChildViewById(rootView, id);
      if (smogBackground == null) {
        break missingId;
      }

      id = R.id.smog_value;
      TextView smogValue = ViewBindings.findChildViewById(rootView, id);
      if (smogValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SmogWidgetBinding((ConstraintLayout) rootView, imageView2, imageView3,
          smogBackground, smogValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
