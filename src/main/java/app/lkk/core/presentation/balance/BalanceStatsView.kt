package app.lkk.core.presentation.balance

import moxy.MvpView
import ru.valledex.lkkcomu.features.stats.DisplayMode
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * The balance statistics screen. The screen shows what the abstract methods name;
 * BalanceStatsPresenter asks for the same things under its own names, which lead to them.
 */
interface BalanceStatsView : MvpView {

    /** The months of a MES account (with its readings). */
    fun showMesStats(showingStats: List<ShowingStat>, selectedIndex: Int)

    /** The months of a MOE account. */
    fun showMoeStats(showingStats: List<ShowingStat>, selectedIndex: Int)

    /** The months of a TKO account. */
    fun onMesStatsLoaded(showingStats: List<ShowingStat>, selectedIndex: Int)

    /**
     * showProgress in the view state routes here, so both names end in one stored loading command.
     */
    fun showLoading(loading: Boolean)

    fun setNextEnabled(enabled: Boolean)

    fun showStatsPage(itemIndex: Int, showingStats: List<ShowingStat>, countEnabled: Boolean, selectedMode: DisplayMode)

    // The presenter's names

    /** The screen's loading state (its view state shows it as [showLoading]). */
    fun showProgress(visible: Boolean)

    /**
     * TKO months go to onMesStatsLoaded, and that is what the view state records.
     */
    fun showTkoStats(showingStats: List<ShowingStat>, selectedIndex: Int) = onMesStatsLoaded(showingStats, selectedIndex)

    /**
     * isAnimated is passed as countEnabled. StatsMode is DisplayMode, so the mode passes through
     * unchanged.
     */
    fun showStats(position: Int, showingStats: List<ShowingStat>, isAnimated: Boolean, mode: StatsMode) =
        showStatsPage(position, showingStats, isAnimated, mode)

    /**
     * Goes to setNextEnabled, which the view state keeps for a recreated view.
     */
    fun setNextPeriodAvailable(available: Boolean) = setNextEnabled(available)
}
