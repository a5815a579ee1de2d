package app.base.core.ui.pin

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

/**
 * Moxy view state of [PinView]: titles, icons and the dots are kept for a recreated view; dialogs
 * and prompts reach only the views attached when they happen.
 */
class PinViewState : MvpViewState<PinView>(), PinView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (PinView) -> Unit
    ) {
        val command = object : ViewCommand<PinView>(tag, strategy) {
            override fun apply(view: PinView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    override fun setIcon(drawableRes: Int) = command("setIcon") { it.setIcon(drawableRes) }
    override fun setSubtitle(subtitleRes: Int) = command("setSubtitle") { it.setSubtitle(subtitleRes) }
    override fun setButtonIcon(iconRes: Int?) = command("setButtonIcon") { it.setButtonIcon(iconRes) }
    override fun setTitle(resId: Int) = command("setTitle") { it.setTitle(resId) }
    /**
     * Keeps only the latest count, so a recreated view shows the same number of filled dots.
     */
    override fun setPinLength(filledCount: Int) = command("setPinLength") { it.setPinLength(filledCount) }
    /**
     * One-shot, so rotating the screen does not show the content again.
     */
    override fun showForgotContent(content: List<Content>?) =
        command("showForgotContent", OneExecutionStateStrategy::class.java) { it.showForgotContent(content) }
    /**
     * Focus and the biometric prompt are one-shot, so a recreated view does not repeat them.
     */
    override fun focusInput() = command("focusInput", OneExecutionStateStrategy::class.java) { it.focusInput() }
    override fun showBiometricAction() =
        command("showBiometricAction", OneExecutionStateStrategy::class.java) { it.showBiometricAction() }
}
