/*
 * Gives moxy a new NewPasswordViewState for the new password presenter each time it asks.
 */
package ru.valledex.lkkcomu.presenter.new_password

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.valledex.lkkcomu.mvp.newpassword.NewPasswordViewState

class `NewPasswordPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return NewPasswordViewState()
    }
}
