package ru.valledex.lkkcomu.mvp.notifications

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * Moxy view state of [NotificationsView]: the list, progress and selection are kept for a
 * recreated view; errors reach only the views attached when they happen.
 */
class NotificationsViewState : MvpViewState<NotificationsView>(), NotificationsView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (NotificationsView) -> Unit
    ) {
        val command = object : ViewCommand<NotificationsView>(tag, strategy) {
            override fun apply(view: NotificationsView) = action(view)
        }
        // The strategy records the command first, so a view attached later still gets the kept
        // ones.
        viewCommands.beforeApply(command)
        // No view: stop after recording; the command waits for the next attach.
        if (hasNotView()) return
        views.forEach { action(it) }
        // Lets the strategy drop what has run, such as the one-execution errors.
        viewCommands.afterApply(command)
    }

    /**
     * Progress, content and the selected account are replayed after recreation, only the last call
     * of each.
     */
    override fun showProgress(visible: Boolean) = command("showProgress") { it.showProgress(visible) }
    /**
     * Errors run once and are not replayed to a recreated view.
     */
    override fun showError(throwable: Throwable) =
        command("showError", OneExecutionStateStrategy::class.java) { it.showError(throwable) }
    override fun showErrorMessage(message: String) =
        command("showErrorMessage", OneExecutionStateStrategy::class.java) { it.showErrorMessage(message) }
    override fun showNotifications(notifications: List<Notification>) =
        command("notifications") { it.showNotifications(notifications) }
    /**
     * page is passed through unchanged for the view to scroll to.
     */
    override fun updateNotifications(notifications: List<Notification>, page: Int) =
        command("notifications") { it.updateNotifications(notifications, page) }
    override fun showContent(isLoaded: Boolean) = command("showContent") { it.showContent(isLoaded) }
    override fun showAccount(serviceId: String) = command("showAccount") { it.showAccount(serviceId) }
}
