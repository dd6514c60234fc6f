package pl.norririo.library.view_utils_library.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** The system window insets (status bar, navigation bar) in pixels. */
data class Insets(val systemWindowInsetTop: Int)

/** Implemented by an activity that shares its window insets with its fragments. */
interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}

/** Publishes the insets applied to [view]; the view (and its children) still get them as usual. */
class ViewInsetsProvider(view: View) : LiveData<Insets>() {
    init {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            value = Insets(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        ViewCompat.requestApplyInsets(view)
    }
}

fun Fragment.getActivityInsets(): LiveData<Insets> =
    (requireActivity() as? InsetsProvider ?: error("${requireActivity()} does not implement InsetsProvider")).insetsLiveData
