package ru.valledex.lkkcomu.ui.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

/**
 * A list whose rows are compared with [diff]; each row's holder binds its item, and a click on a
 * row reaches the listener set with [setOnClickItem].
 */
abstract class BaseListAdapter<T, VH : BaseViewHolder<T>>(diff: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diff) {

    private var onClickItem: ((view: View, position: Int, itemPosition: Int, data: T?) -> Unit)? = null

    /** Called with the clicked view, the row's position (twice, as the screens read it) and its item. */
    fun setOnClickItem(listener: (view: View, position: Int, itemPosition: Int, data: T?) -> Unit) {
        onClickItem = listener
    }

    /**
     * Made public so the screens can read a row's item by its position.
     */
    public override fun getItem(position: Int): T = super.getItem(position)

    /**
     * Shows [items] instead of the current rows. The list's differ tells the list of the changes
     * itself, so [notify] asks for nothing more (the first list is shown at once).
     */
    @JvmOverloads
    fun setItems(items: List<T>, notify: Boolean = true) = submitList(items)

    /**
     * A full bind is the payload bind with no payloads, so holders bind in one place.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, emptyList())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        holder.bind(item, payloads)
        holder.bindClickListener(View.OnClickListener { view ->
            val current = holder.bindingAdapterPosition
            // The position is read at click time, since rows may move after binding. When the row
            // is gone (negative position), the item bound last is passed instead.
            onClickItem?.invoke(view, current, current, if (current >= 0) getItem(current) else item)
        })
    }
}
