/*
 * Supplies Moxy with the main user screen's view state, creating a new MainUserViewState each time
 * getViewState is called.
 */
package ru.valledex.lkkcomu.presenter.main_user_screen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.core.common.ui.main.MainUserViewState

open class `MainUserPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return MainUserViewState()
    }
}
