/*
 * Supplies a new PinViewState on each call as the Moxy view state for the pin presenter.
 */
package ru.valledex.lkkcomu.presenter.pin

import app.base.core.ui.pin.PinViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PinPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PinViewState()
    }
}
