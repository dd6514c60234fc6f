/*
 * Binds the views of the fragment_user_sign_in layout, a sign-in form, to typed fields: text
 * views, login and password inputs each with a separate layout view, three buttons and a progress
 * bar. inflate inflates the layout detached, optionally adds it to the parent and hands the root
 * to bind. bind looks up the eleven children one by one in a fixed order and stops at the first
 * one that is absent. Otherwise it casts the root to LinearLayout and returns an instance holding
 * all of them.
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
import com.google.android.material.textfield.TextInputLayout;
import pl.norririo.treespot.featureUser.R;

public final class FragmentUserSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Button forgotPasswordButton;

  /**
   * The editable password field. passwordLayout below is a separate view found under its own id,
   * so both must exist in the layout.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgress;

  @NonNull
  public final Button toSignUpButton;

  /**
   * The ids user_login and user_login_layout, like password and error_view, are also looked up by
   * FragmentUserSignUpBinding. Each bind searches only the root it was given, so the shared names
   * do not mix the two screens.
   */
  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private: bind is the only caller, and it passes only views it has already found, so every
   * public field is non-null.
   */
  private FragmentUserSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextView errorView, @NonNull Button forgotPasswordButton, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull Button signInButton, @NonNull ProgressBar signInProgress, @NonNull Button toSignUpButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.errorView = errorView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signInButton = signInButton;
    this.signInProgress = signInProgress;
    this.toSignUpButton = toSignUpButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The result is detached, and the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind expects, not
    // the parent. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {

      // Lookups run in alphabetical order of the ids. If both error_view and password are absent,
      // the exception names error_view, the earlier one.
      id = R.id.account_header;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSubtitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      ProgressBar signInProgress = ViewBindings.findChildViewById(rootView, id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_up_button;
      Button toSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignUpButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLoginLayout == null) {
        break missingId;
      }

      return new FragmentUserSignInBinding((LinearLayout) rootView, accountHeader, accountSubtitle, errorView, forgotPasswordButton, password, passwordLayout, signInButton, signInProgress, toSignUpButton, userLogin, userLoginLayout);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in id/
    // followed by the missing entry, for example id/user_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
