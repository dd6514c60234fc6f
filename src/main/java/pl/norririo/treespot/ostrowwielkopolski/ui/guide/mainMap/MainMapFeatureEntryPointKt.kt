/*
 * Setters put a true flag and return the Bundle for chaining; getters read it, giving false when
 * the flag is absent.
 */
@file:JvmName("MainMapFeatureEntryPointKt")

package pl.norririo.treespot.ostrowwielkopolski.ui.guide.mainMap

import android.os.Bundle

fun Bundle.navigateToPoint() : Bundle {
    putBoolean("NAVIGATE_TO_POINT", true)
    return this
}
fun Bundle.shouldNavigateToPoint() : Boolean {
    return getBoolean("NAVIGATE_TO_POINT")
}

fun Bundle.mainMapClicked() : Bundle {
    // This key must match the one read by wasMainMapClicked.
    putBoolean("MAIN_MAP_CLIKED", true)
    return this
}

fun Bundle.wasMainMapClicked() : Boolean {
    return getBoolean("MAIN_MAP_CLIKED")
}
