/*
 * Creates the holders for attraction rows. Every item reports view type 0, so a single holder
 * kind, AttractionViewHolder over the row_navigation_attraction layout, serves all rows.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.navigationViewLibrary.R

class AttractionViewHolderManager : ViewHolderManager<AttractionOnRouteRow>() {

    override fun getType(item: AttractionOnRouteRow, position: Int) = 0

    /**
     * Inflates against the parent with attachToRoot false, so the parent's layout params apply
     * while the list attaches the row itself.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater,
    ): BaseViewHolder<out AttractionOnRouteRow> = AttractionViewHolder(
        inflater.inflate(
            R.layout.row_navigation_attraction,
            parent,
            false
        )
    )
}
