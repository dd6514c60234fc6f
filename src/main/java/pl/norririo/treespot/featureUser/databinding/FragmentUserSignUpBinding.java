/*
 * Holds typed references into the fragment_user_sign_up layout. It is a sign-up form with header
 * texts, an error text, four text inputs each paired with its own layout view, a sign-up button, a
 * button toward sign-in and a progress bar. inflate builds the layout detached, optionally
 * attaches it and calls bind. bind finds the fourteen children in a fixed order and either returns
 * an instance holding all of them or throws a NullPointerException naming the first one absent.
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

public final class FragmentUserSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  /**
   * A second password input; nothing in this class compares it with password.
   */
  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  /**
   * Required like the rest: a layout without an email field fails in bind rather than leaving this
   * null.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * errorView, password, passwordLayout, userLogin and userLoginLayout share id names with
   * FragmentUserSignInBinding, but each binding searches only the root it was given.
   */
  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final Button toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Takes the views in the same order bind finds them. Swapping two arguments of the same type,
   * such as two TextInputEditText ones, would still compile but wire the wrong fields.
   */
  private FragmentUserSignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email, @NonNull TextInputLayout emailLayout, @NonNull TextView errorView, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull Button signUpButton, @NonNull ProgressBar signUpProgress, @NonNull Button toSignInButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate returning the LinearLayout root rather than the parent, so bind
    // gets the right view. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {

      // The checks follow alphabetical order of the ids, so with both email and password absent
      // the message names email. For example, a layout lacking only confirm_password_layout passes
      // the first three lookups and throws at the fourth.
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

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      Button toSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignInButton == null) {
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

      // All fourteen lookups succeeded at this point. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new FragmentUserSignUpBinding((LinearLayout) rootView, accountHeader, accountSubtitle, confirmPassword, confirmPasswordLayout, email, emailLayout, errorView, password, passwordLayout, signUpButton, signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the full resource name, for example one ending in
    // id/email.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
