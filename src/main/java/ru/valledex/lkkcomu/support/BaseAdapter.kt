/*
 * A spinner adapter that keeps its own copy of the items and builds rows for both the closed
 * spinner and the drop-down list in one way. A recycled view is reused only when it carries a
 * holder tagged under that row's layout id. Otherwise the layout is inflated, and a new holder is
 * created and stored as a tag keyed by the layout id. Subclasses create the holders and bind items
 * to them.
 */
package ru.valledex.lkkcomu.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A spinner adapter over a list of items: [layoutRes] is the row of the closed spinner,
 * [dropDownLayoutRes] the row of its open list; each row's holder binds its item.
 */
abstract class BaseAdapter<T, VH : BaseAdapter.ViewHolder<T>>(
    context: Context,
    private val layoutRes: Int,
    private val dropDownLayoutRes: Int
) : android.widget.BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<T>()

    abstract fun bindView(vh: VH, item: T)

    abstract fun createViewHolder(view: View): VH

    /**
     * This only replaces the items and notifies nothing, so the spinner shows them the next time
     * it asks for its rows.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(layoutRes, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(dropDownLayoutRes, position, convertView, parent)

    @Suppress("UNCHECKED_CAST")
    private fun row(layout: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        // Keying the tag by layout id means a view built from the other layout is not reused here;
        // a fresh view is inflated instead.
        val view = convertView?.takeIf { it.getTag(layout) != null } ?: inflater.inflate(layout, parent, false)
            .also { it.setTag(layout, createViewHolder(it)) }
        bindView(view.getTag(layout) as VH, getItem(position))
        return view
    }

    open class ViewHolder<T>(val containerView: View)
}
