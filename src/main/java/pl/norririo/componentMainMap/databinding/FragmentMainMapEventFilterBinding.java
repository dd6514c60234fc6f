/*
 * Gives typed access to the two views of the event filter layout: a checkbox and a title text
 * inside a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_main_map_event_filter and hands its root to bind. bind resolves both children
 * or throws an exception that names the first one missing.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * Created only through bind, so both child references are non-null for the life of the object.
 */
public final class FragmentMainMapEventFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox eventFilterCheckbox;

  @NonNull
  public final TextView titleText;

  private FragmentMainMapEventFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox eventFilterCheckbox, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.eventFilterCheckbox = eventFilterCheckbox;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapEventFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_main_map_event_filter, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapEventFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The checkbox is checked first. If both views are missing, the error names
      // event_filter_checkbox.
      id = R.id.event_filter_checkbox;
      AppCompatCheckBox eventFilterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (eventFilterCheckbox == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException after both lookups succeed.
      return new FragmentMainMapEventFilterBinding((ConstraintLayout) rootView, eventFilterCheckbox,
          titleText);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
