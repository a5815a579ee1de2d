/*
 * Both view methods wrap their call in a small command object and hand it to execute, which queues
 * it in Moxy's command list, applies it to each attached view and then lets the strategy drop it.
 */
package app.lkk.core.ui.splash

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Replays the presenter's commands to the splash view; each warning is shown once.
 */
class SplashScreenViewState : MvpViewState<SplashScreenView>(), SplashScreenView {

    override fun showError(message: String?) = execute(ShowErrorCommand(message))

    override fun showNetworkWarning() = execute(ShowNetworkWarningCommand())

    private fun execute(command: ViewCommand<SplashScreenView>) {
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued and runs when a view attaches, so a
        // warning sent before the screen exists still shows.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    private class ShowErrorCommand(private val message: String?) :
        ViewCommand<SplashScreenView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) = view.showError(message)
    }

    private class ShowNetworkWarningCommand :
        ViewCommand<SplashScreenView>("showNetworkWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) = view.showNetworkWarning()
    }
}
