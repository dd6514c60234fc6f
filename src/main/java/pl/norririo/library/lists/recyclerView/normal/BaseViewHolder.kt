package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list: shows one [T] at a time.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int, entity: T)

    /**
     * A full bind of the row; holders that set up their own listeners first override it and call [bind].
     */
    open fun bindViewHolder(position: Int, entity: T) = bind(position, entity)

    /**
     * A partial update with the change payloads of the list's diff callback; by default a full [bind].
     */
    open fun bindWithPayload(position: Int, t: T, payloads: List<Any>) = bind(position, t)
}
