package ru.valledex.lkkcomu.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

/** A list adapter over an item list the screen replaces with [setItems]; each holder binds its item. */
abstract class BaseListAdapter2<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    private val items = ArrayList<T>()

    /** Shows [items] instead of the current ones; [notify] redraws the list. */
    fun setItems(items: List<T>, notify: Boolean = true) {
        // The given list is copied, so later changes to it don't reach the adapter.
        this.items.clear()
        this.items.addAll(items)
        // With notify false the list is not told of the change, and nothing redraws until the
        // adapter is notified.
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, emptyList())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        holder.bind(getItem(position), payloads)
    }
}
