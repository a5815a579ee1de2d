/*
 * Pairs balance statistics with the index of the selected entry.
 */
package showing.stats

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

data class BalancePeriod(
    val stats: List<ShowingStat>,
    val selectedPos: Int
)
