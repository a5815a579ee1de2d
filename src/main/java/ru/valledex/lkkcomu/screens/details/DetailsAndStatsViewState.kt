package ru.valledex.lkkcomu.screens.details

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/** Moxy view state of [DetailsAndStatsView]: the account shown is kept for a recreated view. */
class DetailsAndStatsViewState : MvpViewState<DetailsAndStatsView>(), DetailsAndStatsView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(tag: String, crossinline action: (DetailsAndStatsView) -> Unit) {
        val command = object : ViewCommand<DetailsAndStatsView>(tag, AddToEndSingleStrategy::class.java) {
            override fun apply(view: DetailsAndStatsView) = action(view)
        }
        // Recorded first, so a view attached later gets the latest icon and details.
        viewCommands.beforeApply(command)
        // With no view, the command only stays queued.
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    override fun showAccountIcon(account: Account) = command("icon") { it.showAccountIcon(account) }

    override fun showDetails(account: Account) = command("details") { it.showDetails(account) }
}
