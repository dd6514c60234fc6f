package pl.norririo.treespot.featureSettings.binder

import android.view.View

/**
 * A click handler that ignores the clicked view and calls onErrorClick.
 */
internal class DatabaseViewBinderShowErrorClosure2(private val onErrorClick: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) = onErrorClick()
}
