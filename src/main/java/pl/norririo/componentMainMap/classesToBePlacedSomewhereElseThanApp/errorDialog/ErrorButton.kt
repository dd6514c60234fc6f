/*
 * Pairs a button label, defaulting to the try-again string, with its click action.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text

data class ErrorButton(
    val text: Text = Text.Resource(R.string.try_again),
    val listener: () -> Unit
)
