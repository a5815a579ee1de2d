/*
 * Tells DiffUtil how history list items match. Two items are the same when their entity values are
 * equal, and their contents match when their innerFields are equal. Every item in both lists must
 * implement HasToCompare.
 */
package app.payments.history.ui.diff

import androidx.recyclerview.widget.DiffUtil
import ru.valledex.lkkomu.tmk.domain.entity.HasToCompare
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem

/**
 * The new list comes first in the constructor and the old list second.
 */
internal class HistoryDiffCallback(private val newList: List<HistoryTypeListItem>,
                                   private val oldList: List<HistoryTypeListItem>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val o1 = oldList[oldPosition] as HasToCompare
        val o2 = newList[newPosition] as HasToCompare
        // For example, an item whose innerFields went from null to loaded keeps its entity, so
        // DiffUtil reports it as changed rather than as removed and inserted.
        return o1.innerFields == o2.innerFields
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val o1 = oldList[oldPosition] as HasToCompare
        val o2 = newList[newPosition] as HasToCompare
        return o1.entity == o2.entity
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

}
