package ru.valledex.lkkcomu.presenter.notifications

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.valledex.lkkcomu.mvp.notifications.NotificationsViewState

/**
 * Gives moxy the NotificationsViewState that replays view commands for this presenter.
 */
open class `NotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Open, so a subclass can return another view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = NotificationsViewState()
}
