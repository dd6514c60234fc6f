package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Tells a list which row type each item takes and creates the rows of each type.
 */
abstract class ViewHolderManager<T> {

    abstract fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<out T>

    open fun getType(item: T, position: Int): Int = 0
}
