package pl.norririo.library.view_utils_library.views.bottomSheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

val BottomSheetBehavior<*>.isHidden: Boolean get() = state == BottomSheetBehavior.STATE_HIDDEN
val BottomSheetBehavior<*>.isCollapsed: Boolean get() = state == BottomSheetBehavior.STATE_COLLAPSED

fun BottomSheetBehavior<*>.expandSheet() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

/** Hides the sheet, making it hideable first (a sheet that is not refuses STATE_HIDDEN). */
fun BottomSheetBehavior<*>.hideSheet() {
    isHideable = true
    state = BottomSheetBehavior.STATE_HIDDEN
}
