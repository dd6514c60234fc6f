/*
 * Wraps the event list screen's layout, holding the bottom app bar, empty-list text, event list,
 * collapsing filter, calendar link and status bar background as typed fields. inflate creates the
 * layout and hands the new root to bind, which looks up each child by id in a fixed order and
 * builds the binding only when all are present. The root itself must be a ConstraintLayout: it is
 * returned by getRoot and also exposed a second time as evensRoot. Any missing child ends in an
 * exception naming the first id not found.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentEvent.R;

public final class FragmentEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  /**
   * Same object as the root; bind takes it from rootView itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout evensRoot;

  @NonNull
  public final AppEventList eventsEventList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final TextView openCalendar;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull ConstraintLayout evensRoot, @NonNull AppEventList eventsEventList,
      @NonNull CollapsingFilterView filterView, @NonNull TextView openCalendar,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.evensRoot = evensRoot;
    this.eventsEventList = eventsEventList;
    this.filterView = filterView;
    this.openCalendar = openCalendar;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view; attaching happens below instead, so the newly inflated root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then needs a non-null parent or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, after the first two children were found and before the rest are checked.
      ConstraintLayout evensRoot = (ConstraintLayout) rootView;

      id = R.id.events_event_list;
      AppEventList eventsEventList = ViewBindings.findChildViewById(rootView, id);
      if (eventsEventList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.open_calendar;
      TextView openCalendar = ViewBindings.findChildViewById(rootView, id);
      if (openCalendar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new FragmentEventListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          evensRoot, eventsEventList, filterView, openCalendar, statusBarBackground);
    }
    // id holds the last id tried, so a layout lacking filter_view reports that id even if
    // open_calendar is also absent, because the later lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
