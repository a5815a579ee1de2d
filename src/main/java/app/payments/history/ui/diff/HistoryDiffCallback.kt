package app.payments.history.ui.diff

import b.t.d.h_2
import ru.valledex.lkkomu.tmk.domain.entity.HasToCompare
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem

/**
 * Note the constructor order: the new list comes first, then the old one.
 */
internal class HistoryDiffCallback(private val newList: List<HistoryTypeListItem>,
                                   private val oldList: List<HistoryTypeListItem>) : h_2.b_2() {

    /**
     * Contents count as unchanged when the innerFields are equal. Every item in both lists must
     * implement HasToCompare, or the cast throws.
     */
    override fun a(oldPosition: Int, newPosition: Int): Boolean {
        val o1 = oldList[oldPosition] as HasToCompare
        val o2 = newList[newPosition] as HasToCompare
        return o1.innerFields == o2.innerFields
    }

    /**
     * Two items are the same item when their entity values are equal.
     */
    override fun b(oldPosition: Int, newPosition: Int): Boolean {
        val o1 = oldList[oldPosition] as HasToCompare
        val o2 = newList[newPosition] as HasToCompare
        return o1.entity == o2.entity
    }

    override fun e(): Int {
        return oldList.size
    }

    override fun d(): Int {
        return newList.size
    }

}
