/*
 * Supplies a new PasswordOneTimeViewState on each call, the Moxy view state that holds and replays
 * commands for this presenter's view.
 */
package ru.valledex.lkkcomu.presenter.password_one_time

import app.base.core.ui.password.PasswordOneTimeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PasswordOneTimePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PasswordOneTimeViewState()
    }
}
