/*
 * Gives typed access to the welcome layout's single global search view under a ConstraintLayout
 * root. inflate builds the tree from R.layout.fragment_main_map_welcome and passes it to bind.
 * bind throws if the search view is absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenGlobalSearch;

/**
 * The only instances come from bind, so globalSearch is never null.
 */
public final class FragmentMainMapWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WelcomeScreenGlobalSearch globalSearch;

  private FragmentMainMapWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelcomeScreenGlobalSearch globalSearch) {
    this.rootView = rootView;
    this.globalSearch = globalSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so bind gets the layout root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_main_map_welcome, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces the labeled-block pattern; the error path
    // is otherwise the same.
    int id = R.id.global_search;
    WelcomeScreenGlobalSearch globalSearch = ViewBindings.findChildViewById(rootView, id);
    if (globalSearch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout; another type throws ClassCastException after the search
    // view is found.
    return new FragmentMainMapWelcomeBinding((ConstraintLayout) rootView, globalSearch);
  }
}
