// Stand-in of RxPermissions (com.github.tbruyelle:rxpermissions, not served here): asks for runtime
// permissions from an activity and answers through an RxJava Observable. Only the members that the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted; asks for the missing ones and emits false meanwhile. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    activity.requestPermissions(permissions, REQUEST_CODE);
                    return false;
                }
            }
            return true;
        });
    }
}
