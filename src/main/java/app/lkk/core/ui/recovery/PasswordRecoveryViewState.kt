package app.lkk.core.ui.recovery

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Moxy view state of [PasswordRecoveryView]: the screen elements and progress are kept for a
 * recreated view; messages and errors reach only the views attached when they happen.
 */
class PasswordRecoveryViewState : MvpViewState<PasswordRecoveryView>(), PasswordRecoveryView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (PasswordRecoveryView) -> Unit
    ) {
        // The strategy is a parameter; commands without one are kept as the last of their class.
        val command = object : ViewCommand<PasswordRecoveryView>(tag, strategy) {
            override fun apply(view: PasswordRecoveryView) = action(view)
        }
        // Recorded first, so a view that attaches later gets the command too.
        viewCommands.beforeApply(command)
        // With no view, the command waits and runs when a view attaches.
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy drops the command after it has run, so a recreated screen does not
     * repeat the message.
     */
    override fun showSuccessMessage(message: String) =
        command("showSuccessMessage", OneExecutionStateStrategy::class.java) { it.showSuccessMessage(message) }
    override fun showError(throwable: Throwable) =
        command("showError", OneExecutionStateStrategy::class.java) { it.showError(throwable) }
    override fun showProgress(visible: Boolean) = command("showProgress") { it.showProgress(visible) }
    override fun showElements(elements: List<Element>) = command("showElements") { it.showElements(elements) }
    override fun showInvalidInput() =
        command("showInvalidInput", OneExecutionStateStrategy::class.java) { it.showInvalidInput() }
}
