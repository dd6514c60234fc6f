package pl.norririo.treespot.featureSettings.binder

import android.view.View

/**
 * A click handler that ignores the clicked view and runs startTaskService.
 */
internal class DatabaseViewBinderShowDbInfoClosure(private val startTaskService: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) = startTaskService()
}
