package pl.norririo.library.view_utils_library

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.updatePadding

/**
 * Length of every fade by default, in milliseconds, as ViewPropertyAnimator durations are.
 */
private const val FADE_DURATION = 200L

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

/** Hides the view but keeps its place in the layout. */
fun View.evanesceView() {
    visibility = View.INVISIBLE
}

/** true shows the view, false hides it (GONE). */
var View.visibilityBoolean: Boolean
    get() = visibility == View.VISIBLE
    set(value) = if (value) showView() else hideView()

/**
 * The JVM name is changed because setVisibilityBoolean would clash with the setter the
 * visibilityBoolean property already compiles to.
 */
@JvmName("changeVisibilityBoolean")
fun View.setVisibilityBoolean(visible: Boolean) {
    visibilityBoolean = visible
}

infix fun View.onClick(listener: (View) -> Unit) = setOnClickListener { listener(it) }

/** One listener for several views that act as a single button. */
fun compoundClick(vararg views: View, listener: (View) -> Unit) = views.forEach { it.onClick(listener) }

fun TextView.onTextChanged(listener: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    // The listener always gets a String; a null sequence arrives as an empty text.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = listener(s?.toString().orEmpty())
    override fun afterTextChanged(s: Editable?) = Unit
})

fun View.setTopPadding(top: Int) = updatePadding(top = top)

/** Shows the view and animates its alpha up to 1. */
fun View.fadeIn(duration: Long = FADE_DURATION) {
    // Cancelling drops the end action of a running fadeOut, which would otherwise hide the view
    // after this fade-in.
    animate().cancel()
    // Only a hidden view restarts from alpha 0; a visible one fades up from its current alpha, so
    // calling this twice does not flicker.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        showView()
    }
    animate().alpha(1f).setDuration(duration)
}

/**
 * Animates the alpha down to 0. With [gone] false the view stays VISIBLE (only transparent), otherwise it
 * ends INVISIBLE, or GONE when [goneOnEnd] / [overdrawMargin] ask to give its space (margins too) to the views around.
 */
fun View.fadeOut(
    duration: Long = FADE_DURATION,
    gone: Boolean = true,
    goneOnEnd: Boolean = false,
    overdrawMargin: Boolean = false
) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        when {
            !gone -> Unit
            // Either flag gives GONE; the two are treated alike here.
            goneOnEnd || overdrawMargin -> hideView()
            else -> evanesceView()
        }
    }
}

fun View.scaleUp(duration: Long) {
    animate().cancel()
    showView()
    animate().scaleX(1f).scaleY(1f).setDuration(duration)
}

fun View.scaleDown(duration: Long) {
    animate().cancel()
    animate().scaleX(0f).scaleY(0f).setDuration(duration)
}

/** Loads through AppCompat so that vector drawables work on every API level. */
fun ImageView.setImageResource(@DrawableRes drawableRes: Int) =
    setImageDrawable(AppCompatResources.getDrawable(context, drawableRes))

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)
val View.layoutInflater: LayoutInflater get() = context.layoutInflater

/**
 * Both functions share one JVM name; they differ only by receiver, and the plain name would clash
 * with the property getter.
 */
@JvmName("layoutInflaterOf")
fun Context.getLayoutInflater(): LayoutInflater = layoutInflater

@JvmName("layoutInflaterOf")
fun View.getLayoutInflater(): LayoutInflater = layoutInflater

/**
 * The cast throws if the system returns no input method service.
 */
private val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.hideKeyboard(view: View) {
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Opens the keyboard for the focused field; call it after requestFocus(). */
@Suppress("DEPRECATION")
fun Context.showKeyboard() {
    // Only an Activity can report a focused view; any other context gets the forced toggle.
    val focused = (this as? Activity)?.currentFocus
    if (focused != null) inputMethodManager.showSoftInput(focused, 0)
    else inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}
