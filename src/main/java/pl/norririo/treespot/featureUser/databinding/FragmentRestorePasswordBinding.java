/*
 * Binds the restore password layout's five views by id into final fields. Each inflate overload
 * ends in bind, which looks the views up in a fixed order. bind constructs the binding only when
 * every view is present, and otherwise throws a NullPointerException naming the first absent id.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import pl.norririo.treespot.featureUser.R;

public final class FragmentRestorePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final TextView successView;

  /**
   * Reached only from bind, so every field is non-null as annotated.
   */
  private FragmentRestorePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText email, @NonNull TextView errorView, @NonNull Button sendButton, @NonNull ProgressBar sendProgress, @NonNull TextView successView) {
    this.rootView = rootView;
    this.email = email;
    this.errorView = errorView;
    this.sendButton = sendButton;
    this.sendProgress = sendProgress;
    this.successView = successView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block works like a chain of nested ifs. Every break skips the constructor call
    // at its end and lands on the throw.
    missingId: {

      // The email field is checked first. For example, with email present but error_view absent,
      // the exception names error_view's resource.
      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_progress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.success_view;
      TextView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another view type throws ClassCastException.
      return new FragmentRestorePasswordBinding((LinearLayout) rootView, email, errorView, sendButton, sendProgress, successView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
