package balance.stats

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * Each method keeps only its latest call, so showStats, updateStats and appendStats replay
 * separately on reattach.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface StatisticsView : MvpView {
    fun showStats(stats: List<ShowingStat>, type: Int)
    fun updateStats(stats: List<ShowingStat>, type: Int)
    fun appendStats(stats: List<ShowingStat>, type: Int)
    fun setLoading(isLoading: Boolean)
    fun setRefreshing(isLoading: Boolean)
    fun showStatsWithType(position: Int, stats: List<ShowingStat>, isMainStats: Boolean, type: StatisticsType)
}
