/*
 * STAND-IN (not the Android Gradle plugin's view-binding runtime, which the registry doesn't serve):
 * the type that the committed binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
