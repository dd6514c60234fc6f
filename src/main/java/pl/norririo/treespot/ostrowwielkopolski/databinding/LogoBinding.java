/*
 * Wraps the logo layout's root ConstraintLayout and its three required children, one ImageView and
 * two TintedIcon views, in one object whose references never change. Both inflate overloads build
 * the view tree and hand it to bind. bind looks each child up by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. bind can also be called directly on a
 * tree inflated elsewhere.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class LogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TintedIcon sgQrScanner;

  @NonNull
  public final TintedIcon sgSettings;

  private LogoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TintedIcon sgQrScanner, @NonNull TintedIcon sgSettings) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.sgQrScanner = sgQrScanner;
    this.sgSettings = sgSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the view, since attaching is done on the next lines; callers passing true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookup order decides which id is reported: if both app_logo and sg_settings are absent, the
    // message names app_logo.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.sg_qr_scanner;
      TintedIcon sgQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (sgQrScanner == null) {
        break missingId;
      }

      id = R.id.sg_settings;
      TintedIcon sgSettings = ViewBindings.findChildViewById(rootView, id);
      if (sgSettings == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new LogoBinding((ConstraintLayout) rootView, appLogo, sgQrScanner, sgSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
