package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A manager of lists with one row type, created by [createViewHolder] in the given parent.
 */
class SimpleViewHolderManager<T>(
    private val createViewHolder: (parent: ViewGroup) -> BaseViewHolder<T>,
) : ViewHolderManager<T>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T> =
        createViewHolder(parent)
}
