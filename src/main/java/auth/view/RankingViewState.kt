package auth.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/**
 * Moxy view state of the rating dialog ([AuthView]): commands reach only the views attached when
 * they are sent, nothing is replayed (the view's SkipStrategy).
 */
class RankingViewState : MvpViewState<AuthView>(), AuthView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(tag: String, crossinline action: (AuthView) -> Unit) {
        val command = object : ViewCommand<AuthView>(tag, SkipStrategy::class.java) {
            override fun apply(view: AuthView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached the command goes no further than beforeApply, which under
        // SkipStrategy keeps nothing, so the call is lost.
        if (hasNotView()) return
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    override fun showLoading() = command("showLoading") { it.showLoading() }
    override fun hideLoading() = command("hideLoading") { it.hideLoading() }
    override fun stop() = command("stop") { it.stop() }
    override fun showRetry() = command("showRetry") { it.showRetry() }
    /**
     * The progress value is captured by the lambda, so each command carries the value of its own
     * call.
     */
    override fun setProgress(progress: Float) = command("setProgress") { it.setProgress(progress) }
}
