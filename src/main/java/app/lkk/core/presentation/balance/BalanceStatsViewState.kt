package app.lkk.core.presentation.balance

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.valledex.lkkcomu.features.stats.DisplayMode
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * Moxy view state of [BalanceStatsView]: the last months shown, the shown month, the progress and
 * the next button are kept for a recreated view.
 */
class BalanceStatsViewState : MvpViewState<BalanceStatsView>(), BalanceStatsView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(tag: String, crossinline action: (BalanceStatsView) -> Unit) {
        val command = object : ViewCommand<BalanceStatsView>(tag, AddToEndSingleStrategy::class.java) {
            // apply is used when stored commands are replayed to a view that attaches later.
            override fun apply(view: BalanceStatsView) = action(view)
        }
        // The command is recorded before any view runs it, so a view attached afterwards still
        // gets it.
        viewCommands.beforeApply(command)
        // With no view attached, the command is only stored.
        if (hasNotView()) return
        views.forEach { action(it) }
        // Lets the strategy act on the command once the attached views have run it.
        viewCommands.afterApply(command)
    }

    override fun showMesStats(showingStats: List<ShowingStat>, selectedIndex: Int) =
        command("stats") { it.showMesStats(showingStats, selectedIndex) }

    override fun showMoeStats(showingStats: List<ShowingStat>, selectedIndex: Int) =
        command("stats") { it.showMoeStats(showingStats, selectedIndex) }

    override fun onMesStatsLoaded(showingStats: List<ShowingStat>, selectedIndex: Int) =
        command("stats") { it.onMesStatsLoaded(showingStats, selectedIndex) }

    override fun showLoading(loading: Boolean) = command("loading") { it.showLoading(loading) }

    /**
     * showProgress goes through showLoading, so both names share one command class and replace
     * each other.
     */
    override fun showProgress(visible: Boolean) = showLoading(visible)

    override fun setNextEnabled(enabled: Boolean) = command("next") { it.setNextEnabled(enabled) }

    override fun showStatsPage(itemIndex: Int, showingStats: List<ShowingStat>, countEnabled: Boolean, selectedMode: DisplayMode) =
        command("page") { it.showStatsPage(itemIndex, showingStats, countEnabled, selectedMode) }
}
