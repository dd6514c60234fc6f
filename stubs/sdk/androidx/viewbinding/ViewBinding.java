/*
 * STAND-IN (not the real library): androidx.viewbinding, whose AAR the registry does not serve. The
 * committed binding classes implement this interface and look their views up through ViewBindings.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
