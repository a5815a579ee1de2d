/*
 * Supplies Moxy with the view state for PasswordRecoveryPresenter by returning a new
 * PasswordRecoveryViewState each time it is asked.
 */
package ru.valledex.lkkcomu.presenter.recovery

import app.lkk.core.ui.recovery.PasswordRecoveryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PasswordRecoveryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PasswordRecoveryViewState()
    }

}
