package ru.valledex.lkkcomu.screens.details

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/** Moxy view state of [DetailsAndStatsView]: the account shown is kept for a recreated view. */
class DetailsAndStatsViewState : MvpViewState<DetailsAndStatsView>(), DetailsAndStatsView {

    private fun command(tag: String, action: (DetailsAndStatsView) -> Unit) {
        val command = object : ViewCommand<DetailsAndStatsView>(tag, AddToEndSingleStrategy::class.java) {
            override fun apply(view: DetailsAndStatsView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showAccountIcon(account: Account) = command("icon") { it.showAccountIcon(account) }

    override fun showDetails(account: Account) = command("details") { it.showDetails(account) }
}
