/*
 * Wraps each presenter call to the main screen in a tagged command and routes it through the view
 * state to every attached view.
 */
package app.core.common.ui.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Replays the presenter's commands to the main screen; each dialog is shown once.
 */
class MainUserViewState : MvpViewState<MainUserView>(), MainUserView {

    override fun showError(throwable: Throwable) =
        execute(Command("showError") { it.showError(throwable) })

    override fun showPincodeProposalDialog(message: String?) =
        execute(Command("showPincodeProposalDialog") { it.showPincodeProposalDialog(message) })

    override fun showRankingDialog() = execute(Command("showRankingDialog") { it.showRankingDialog() })

    /**
     * beforeApply records the command first; with no view attached the method stops before
     * afterApply, so the command stays queued for the next view, while OneExecutionStateStrategy
     * drops it once it has run.
     */
    private fun execute(command: ViewCommand<MainUserView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    private class Command(tag: String, private val action: (MainUserView) -> Unit) :
        ViewCommand<MainUserView>(tag, OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainUserView) = action(view)
    }
}
