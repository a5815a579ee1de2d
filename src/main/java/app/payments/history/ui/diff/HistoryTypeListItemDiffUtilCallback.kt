package app.payments.history.ui.diff

import androidx.recyclerview.widget.DiffUtil
import ru.valledex.lkkomu.tmk.domain.entity.HasToCompare
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem

/**
 * Diff of two history lists: a row is the same row when its type and its server record match, and
 * it is redrawn when anything else in it changed (opened, inner rows loaded).
 */
class HistoryTypeListItemDiffUtilCallback(
    private val newItems: List<HistoryTypeListItem>,
    private val oldItems: List<HistoryTypeListItem>
) : DiffUtil.Callback() {

    /**
     * The constructor takes the new list first, then the old one.
     */
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Items that are not HasToCompare compare null with null, so any two items of the same
        // type count as the same row.
        return old.type == new.type && (old as? HasToCompare)?.entity == (new as? HasToCompare)?.entity
    }

    /**
     * Relies on the items' equals: with reference equality every rebuilt item would be redrawn.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
