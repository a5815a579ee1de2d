package balance.stats

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * Each method keeps only its latest call, except appendStats, which keeps every call so all
 * appended pages replay on reattach.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface StatisticsView : MvpView {
    fun showStats(stats: List<ShowingStat>, type: Int)
    fun updateStats(stats: List<ShowingStat>, type: Int)
    @StateStrategyType(AddToEndStrategy::class)
    fun appendStats(stats: List<ShowingStat>, type: Int)
    fun setLoading(isLoading: Boolean)
    fun setRefreshing(isLoading: Boolean)
    fun showStatsWithType(position: Int, stats: List<ShowingStat>, isMainStats: Boolean, type: StatisticsType)
}
