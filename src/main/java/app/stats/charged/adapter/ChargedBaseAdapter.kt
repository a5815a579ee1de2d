package app.stats.charged.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

/**
 * The base of the statistics lists (readings, charges and their blocks): rows compared by their
 * content; a subclass gives only the row's holder.
 */
abstract class ChargedBaseAdapter<T : Any, VH : BaseViewHolder<T>> : BaseListAdapter<T, VH>(SameContent())

private class SameContent<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * A row counts as the same item only when it is fully equal, so an edited row is removed and
     * inserted rather than rebound.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * The rows are compared with equals, so they must compare by content for the diff to find
     * unchanged rows.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
