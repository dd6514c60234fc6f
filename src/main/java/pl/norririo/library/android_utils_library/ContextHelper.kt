package pl.norririo.library.android_utils_library

import android.os.Handler
import android.os.Looper

object ContextHelper {
    /** Posts work to the main thread. */
    val handler by lazy { Handler(Looper.getMainLooper()) }
}
