/*
 * Shared base for list adapters. It holds a mutable item list, and replaceItems swaps the whole
 * content and redraws every row.
 */
package service.catalog.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapterBase<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {

    val items: MutableList<T> = mutableListOf()

    override fun getItemCount() = items.count()

    fun replaceItems(services: List<T>) {
        items.clear()
        items.addAll(services)
        notifyDataSetChanged()
    }
}
