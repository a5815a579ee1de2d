package app.client.cabinet.util.compare

import ru.valledex.lkkcomu.model.pojo.`in`.base.VlDict

/** Orders dictionary entries by the order the server gives them. */
class DictionaryComparator : Comparator<VlDict> {
    /**
     * Entries with equal nnOrder compare as 0, so a stable sort keeps them in their incoming
     * order.
     */
    override fun compare(first: VlDict, second: VlDict): Int = first.nnOrder.compareTo(second.nnOrder)
}
