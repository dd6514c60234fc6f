/*
 * Hosts a list of AttractionOnRouteRow items by typing the BaseRecyclerView base to that row
 * class.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class AppAttractionList(
    context: Context,
    attrs: AttributeSet?,
) : BaseRecyclerView<AttractionOnRouteRow>(context, attrs)
