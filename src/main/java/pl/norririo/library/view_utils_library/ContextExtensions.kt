/*
 * Converts dp and sp to pixels using the display density of the receiver's resources, and shows
 * short or long toasts from text or a string resource. The View and Fragment forms delegate to
 * their Context.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** dp to whole pixels. */
fun Context.dip(value: Number): Int = dipF(value).toInt()
/**
 * dip truncates toward zero: 1.5 dp at density 2.75 is 4.125 px, which gives 4.
 */
fun View.dip(value: Number): Int = context.dip(value)
/**
 * requireContext throws IllegalStateException when the fragment is not attached, and the Fragment
 * toasts below behave the same way.
 */
fun Fragment.dip(value: Number): Int = requireContext().dip(value)

/** dp to pixels, unrounded. */
fun Context.dipF(value: Number): Float = value.toFloat() * resources.displayMetrics.density
fun View.dipF(value: Number): Float = context.dipF(value)

/** sp to pixels (follows the user's font scale). */
@Suppress("DEPRECATION")
fun Context.sp(value: Number): Float = value.toFloat() * resources.displayMetrics.scaledDensity

fun Context.toast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
fun Context.toast(@StringRes textRes: Int) = toast(getString(textRes))
fun Fragment.toast(text: CharSequence) = requireContext().toast(text)
fun Fragment.toast(@StringRes textRes: Int) = requireContext().toast(textRes)

fun Context.longToast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()
fun Context.longToast(@StringRes textRes: Int) = longToast(getString(textRes))
fun Fragment.longToast(@StringRes textRes: Int) = requireContext().longToast(textRes)
