/*
 * Shows in the drop-down whatever list onNewResults last handed in, replacing the previous one,
 * and reports a tapped row through onResultSelected. Its filter neither drops nor reorders rows,
 * so the list stays as the search produced it.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.featureSearch.R

// The drop-down rows of the search field: the results that the last search gave, each under its hint text.
class SearchTextFieldAdapter(context: Context, private val resource: Int) :
    ArrayAdapter<SearchResult>(context, resource) {

    var onResultSelected: ((SearchResult) -> Unit)? = null

    fun onNewResults(results: List<SearchResult>) {
        clear()
        addAll(results)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // getItem is asserted non-null, so position must lie within the current results.
        val result = getItem(position)!!
        view.findViewById<TextView>(R.id.search_result_name).text = result.hintText.getText(context)
        // The listener is set again on every call, so a reused row reports its current result and
        // not an earlier one.
        view.setOnClickListener { onResultSelected?.invoke(result) }
        return view
    }

    // The results come filtered by the search itself
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults()
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = Unit
        // A chosen row turns into its queryKey, and anything that is not a SearchResult turns into
        // empty text.
        override fun convertResultToString(resultValue: Any?) = (resultValue as? SearchResult)?.queryKey ?: ""
    }
}
