/*
 * Top-level forms of the extensions that take the receiver as their first argument. Each one only
 * forwards the call, so its behaviour and exceptions are those of the extension.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

// Plain-function forms of the extensions, for call sites written as `showView(view)`.

fun showView(view: View) = view.showView()
fun hideView(view: View) = view.hideView()
fun onClick(view: View, listener: (View) -> Unit) = view.onClick(listener)
fun onTextChanged(textView: TextView, listener: (String) -> Unit) = textView.onTextChanged(listener)
/**
 * dip truncates to whole pixels, while dipF keeps the fraction.
 */
fun dip(context: Context, value: Number): Int = context.dip(value)
fun dip(view: View, value: Number): Int = view.dip(value)
fun dipF(context: Context, value: Number): Float = context.dipF(value)
fun dipF(view: View, value: Number): Float = view.dipF(value)
fun loadColor(context: Context, @ColorRes colorRes: Int): Int = context.loadColor(colorRes)
/**
 * Throws IllegalArgumentException when the theme does not set the attribute.
 */
fun loadColorAttr(context: Context, @AttrRes attr: Int): Int = context.loadColorAttr(attr)
fun getAttrColorRes(context: Context, @AttrRes attr: Int): Int = context.getAttrColorRes(attr)
