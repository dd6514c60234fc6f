/*
 * Gives typed access to the views of the fragment_home_view_pager layout: a ConstraintLayout root
 * with two TextViews, a ViewPager2 and three ImageViews. Both inflate overloads inflate the layout
 * and pass its root to bind, and bind can also be called on a root inflated elsewhere. bind looks
 * up each child in a fixed order and either builds the holder with all six references or throws,
 * naming the first id it could not find. Every field is final, so a binding keeps the views it was
 * built with.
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
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentHomeViewPagerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final ViewPager2 photoPager;

  @NonNull
  public final ImageView photoPagerMask;

  @NonNull
  public final ImageView sgArrowLeft;

  @NonNull
  public final ImageView sgArrowRight;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView name, @NonNull ViewPager2 photoPager, @NonNull ImageView photoPagerMask,
      @NonNull ImageView sgArrowLeft, @NonNull ImageView sgArrowRight) {
    this.rootView = rootView;
    this.date = date;
    this.name = name;
    this.photoPager = photoPager;
    this.photoPagerMask = photoPagerMask;
    this.sgArrowLeft = sgArrowLeft;
    this.sgArrowRight = sgArrowRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is always false, even with a parent, so the parent only supplies layout
    // params and the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home_view_pager, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The date and name ids come from the R class of pl.norririo.treespot.smog, while the layout
      // and the other four ids use this package's R; each must equal the id set in the inflated
      // layout or the lookup returns null.
      id = pl.norririo.treespot.smog.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, pl.norririo.treespot.smog.R.id.date);
      if (date == null) {
        break missingId;
      }

      id = pl.norririo.treespot.smog.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, pl.norririo.treespot.smog.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo_pager;
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, R.id.photo_pager);
      if (photoPager == null) {
        break missingId;
      }

      id = R.id.photo_pager_mask;
      ImageView photoPagerMask = ViewBindings.findChildViewById(rootView, R.id.photo_pager_mask);
      if (photoPagerMask == null) {
        break missingId;
      }

      id = R.id.sg_arrow_left;
      ImageView sgArrowLeft = ViewBindings.findChildViewById(rootView, R.id.sg_arrow_left);
      if (sgArrowLeft == null) {
        break missingId;
      }

      id = R.id.sg_arrow_right;
      ImageView sgArrowRight = ViewBindings.findChildViewById(rootView, R.id.sg_arrow_right);
      if (sgArrowRight == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six children were found.
      return new FragmentHomeViewPagerBinding((ConstraintLayout) rootView, date, name, photoPager,
          photoPagerMask, sgArrowLeft, sgArrowRight);
    }
    // Reached only through a break, so id holds the first null lookup; if name is missing, id is
    // the name id and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
