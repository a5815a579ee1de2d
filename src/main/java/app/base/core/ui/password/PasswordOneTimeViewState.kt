package app.base.core.ui.password

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state of [PasswordOneTimeView]: screen states are kept for a recreated view, while
 * loading, errors and messages reach only the views attached when they happen.
 */
class PasswordOneTimeViewState : MvpViewState<PasswordOneTimeView>(), PasswordOneTimeView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (PasswordOneTimeView) -> Unit
    ) {
        val command = object : ViewCommand<PasswordOneTimeView>(tag, strategy) {
            override fun apply(view: PasswordOneTimeView) = action(view)
        }
        // Run before the view check, so the strategy queues the command even with no view
        // attached.
        viewCommands.beforeApply(command)
        // With no view, the command stays queued and is replayed when a view attaches. A one-shot
        // command is then applied once to that view.
        if (hasNotView()) return
        // Attached views get the action directly, not through the queue.
        views.forEach { action(it) }
        // Lets the strategy drop the command once applied; a one-shot command is removed here, a
        // screen state is kept.
        viewCommands.afterApply(command)
    }

    /**
     * Screen states replace their previous command, so a recreated view gets only the latest of
     * each.
     */
    override fun showInitialState() = command("showInitialState") { it.showInitialState() }
    override fun showInitialTimer() = command("showInitialTimer") { it.showInitialTimer() }
    override fun updateTimerAvailability(isResendBlocked: Boolean) =
        command("updateTimerAvailability") { it.updateTimerAvailability(isResendBlocked) }
    override fun updateTimer(timeFormatted: String) = command("updateTimer") { it.updateTimer(timeFormatted) }
    /**
     * Errors and loading are one-shot commands, removed once applied.
     */
    override fun showPhoneError() = command("showPhoneError", OneExecutionStateStrategy::class.java) { it.showPhoneError() }
    override fun showLoading() = command("showLoading", OneExecutionStateStrategy::class.java) { it.showLoading() }
    override fun hideLoading() = command("hideLoading", OneExecutionStateStrategy::class.java) { it.hideLoading() }
    override fun showEmptyPasswordError() =
        command("showEmptyPasswordError", OneExecutionStateStrategy::class.java) { it.showEmptyPasswordError() }
    override fun showApiError(nmResult: String?) =
        command("showApiError", OneExecutionStateStrategy::class.java) { it.showApiError(nmResult) }
    override fun showOptionTriggers() = command("showOptionTriggers") { it.showOptionTriggers() }
    override fun setButtonLoginState() = command("setButtonLoginState") { it.setButtonLoginState() }
    override fun showSendingMessage(phone: String?) = command("showSendingMessage") { it.showSendingMessage(phone) }
    override fun showPasswordMessage() = command("showPasswordMessage") { it.showPasswordMessage() }
}
