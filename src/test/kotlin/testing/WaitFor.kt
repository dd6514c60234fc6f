package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks until [condition] holds (5 s at most), for work that ends on other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        // Runs what other threads posted to the main thread; the sleep gives them time to post.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs the main looper's tasks until [value] gives something (5 s at most), and returns it. */
fun <T> waitForValue(value: () -> T?): T {
    var found: T? = null
    waitFor { found = value(); found != null }
    // Throws when nothing came within 5 s.
    return found!!
}
