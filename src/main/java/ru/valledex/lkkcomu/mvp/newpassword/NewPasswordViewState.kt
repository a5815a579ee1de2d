package ru.valledex.lkkcomu.mvp.newpassword

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Moxy view state of [NewPasswordView]: the password rules are kept for a recreated view, the
 * errors reach only the views attached when they happen.
 */
class NewPasswordViewState : MvpViewState<NewPasswordView>(), NewPasswordView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (NewPasswordView) -> Unit
    ) {
        val command = object : ViewCommand<NewPasswordView>(tag, strategy) {
            override fun apply(view: NewPasswordView) = action(view)
        }
        // beforeApply comes first, so the strategy records the command even when no view is
        // attached.
        viewCommands.beforeApply(command)
        // With no view, the command stays queued and is replayed on attach; afterApply runs only
        // after a real apply.
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    /**
     * One execution: the error is dropped once it has been shown, so a recreated view does not see
     * it again.
     */
    override fun showPasswordError(message: String?) =
        command("showPasswordError", OneExecutionStateStrategy::class.java) { it.showPasswordError(message) }

    override fun showRepeatPasswordError() =
        command("showRepeatPasswordError", OneExecutionStateStrategy::class.java) { it.showRepeatPasswordError() }

    /**
     * The default strategy keeps only the last rules command for replay.
     */
    override fun setPasswordRules(attributes: MutableList<Attribute>) =
        command("setPasswordRules") { it.setPasswordRules(attributes) }
}
