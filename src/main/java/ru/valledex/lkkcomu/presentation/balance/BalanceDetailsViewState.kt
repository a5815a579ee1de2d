package ru.valledex.lkkcomu.presentation.balance

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/** Moxy view state of [BalanceDetailsView]: what was shown is kept for a recreated view. */
class BalanceDetailsViewState : MvpViewState<BalanceDetailsView>(), BalanceDetailsView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(tag: String, crossinline action: (BalanceDetailsView) -> Unit) {
        val command = object : ViewCommand<BalanceDetailsView>(tag, AddToEndSingleStrategy::class.java) {
            override fun apply(view: BalanceDetailsView) = action(view)
        }
        // Recorded before it is applied, so a view attached later gets the last header, fields and
        // button.
        viewCommands.beforeApply(command)
        // With no view, the command only waits in the queue.
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    /**
     * Each of the three commands keeps only its latest value, because each call site has its own
     * class.
     */
    override fun showHeader(header: String) = command("header") { it.showHeader(header) }

    override fun showFields(uiFields: List<UiNodeMeta>) = command("fields") { it.showFields(uiFields) }

    override fun showButtonTitle(title: String) = command("button") { it.showButtonTitle(title) }
}
