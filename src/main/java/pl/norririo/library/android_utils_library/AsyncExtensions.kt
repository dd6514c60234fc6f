/*
 * Runs the block at once when already on the main looper, and otherwise posts it to
 * ContextHelper.handler.
 */
package pl.norririo.library.android_utils_library

import android.content.Context
import android.os.Looper

/**
 * Run action on the main thread.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f()
    } else {
        ContextHelper.handler.post {
            f()
        }
    }
}
