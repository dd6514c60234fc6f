/*
 * Window extensions that add or clear FLAG_KEEP_SCREEN_ON, so the display stays awake while that
 * window is visible.
 */
package pl.norririo.library.navigationViewLibrary.extensions

import android.view.Window
import android.view.WindowManager

fun Window.keepScreenOn() {
    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Window.dontKeepScreenOn() {
    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
