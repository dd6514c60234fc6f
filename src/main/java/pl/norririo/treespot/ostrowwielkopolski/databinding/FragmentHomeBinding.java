/*
 * Binds the home layout, whose root holds three included sub-layouts, to fields that hold each
 * sub-layout's own binding object. bind uses the root as homeFragmentRoot, finds each include by
 * id and binds it, and throws naming the first id it cannot find.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, the cast root of the layout.
   */
  @NonNull
  public final ConstraintLayout homeFragmentRoot;

  @NonNull
  public final LogoBinding logo;

  @NonNull
  public final SmogWidgetBinding smogWidget;

  @NonNull
  public final FragmentHomeViewPagerBinding viewPagerContainer;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeFragmentRoot, @NonNull LogoBinding logo,
      @NonNull SmogWidgetBinding smogWidget,
      @NonNull FragmentHomeViewPagerBinding viewPagerContainer) {
    this.rootView = rootView;
    this.homeFragmentRoot = homeFragmentRoot;
    this.logo = logo;
    this.smogWidget = smogWidget;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than a missing-id error.
      ConstraintLayout homeFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // LogoBinding.bind checks the included logo layout's own views and may throw its own
      // missing-id exception.
      LogoBinding binding_logo = LogoBinding.bind(logo);

      id = R.id.smog_widget;
      View smogWidget = ViewBindings.findChildViewById(rootView, id);
      if (smogWidget == null) {
        break missingId;
      }
      SmogWidgetBinding binding_smogWidget = SmogWidgetBinding.bind(smogWidget);

      id = R.id.view_pager_container;
      View viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }
      // Done last, so a missing view_pager_container is reported only after logo and smog_widget
      // were found and bound.
      FragmentHomeViewPagerBinding binding_viewPagerContainer = FragmentHomeViewPagerBinding.bind(viewPagerContainer);

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeFragmentRoot,
          binding_logo, binding_smogWidget, binding_viewPagerContainer);
    }
    // id holds whichever of logo, smog_widget or view_pager_container failed first, in that order
    // of checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
