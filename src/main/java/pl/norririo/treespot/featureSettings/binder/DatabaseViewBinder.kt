/*
 * Switches a database panel between loading, error and up-to-date or outdated states by changing
 * visibility and text on a progress view, an info text and one action button under the given root.
 * Each method touches only the views it names, so callers combine them (for example hideError
 * before showLoading) to clear what an earlier state left visible. The action button's click
 * handler comes from whichever of showError or showDbInfo ran last.
 */
package pl.norririo.treespot.featureSettings.binder

import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R

class DatabaseViewBinder(private val view: View) {

    /**
     * These are getters, not stored fields, so each access runs findViewById on the root again.
     */
    private val progressView get() = view.findViewById<View>(R.id.progress_view)
    private val infoText get() = view.findViewById<TextView>(R.id.info_text)
    private val actionButton get() = view.findViewById<MaterialButton>(R.id.action_button)


    /**
     * Only the SERVICE type adds the downloading message; other types show the spinner alone and
     * leave the info text as it was.
     */
    fun showLoading(loadingType: LoadingType) {
        progressView.visibility = View.VISIBLE
        if (loadingType == LoadingType.SERVICE) {
            infoText.visibility = View.VISIBLE
            infoText.text = TreespotApplication.getString(R.string.downloading_data_in_progress)
        }
    }

    fun hideLoading() {
        progressView.visibility = View.GONE
    }

    fun hideError() {
        actionButton.visibility = View.GONE
        infoText.visibility = View.GONE
    }

    fun showError(errorMessage: String?, onErrorClick: () -> Unit) {
        hideLoading()
        actionButton.visibility = View.VISIBLE
        actionButton.text = TreespotApplication.getString(R.string.try_again)
        // A null message leaves the info text with whatever visibility and text it already had.
        errorMessage?.let {
            infoText.visibility = View.VISIBLE
            infoText.text = it
        }
        actionButton.onClick(DatabaseViewBinderShowErrorClosure2(onErrorClick))
    }

    fun showDbInfo(isActual: Boolean, startTaskService: () -> Unit) {
        infoText.visibility = View.VISIBLE
        if (isActual) {
            infoText.text = TreespotApplication.getString(R.string.database_is_up_to_date)
            actionButton.visibility = View.GONE
        } else {
            infoText.text = TreespotApplication.getString(R.string.update_database_2)
            actionButton.visibility = View.VISIBLE
            actionButton.text = TreespotApplication.getString(R.string.update)
            actionButton.onClick(DatabaseViewBinderShowDbInfoClosure(startTaskService))
        }
    }
}
