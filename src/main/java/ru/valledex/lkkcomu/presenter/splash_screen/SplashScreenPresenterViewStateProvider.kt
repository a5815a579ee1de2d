/*
 * Supplies Moxy with the view state for SplashScreenPresenter by returning a new
 * SplashScreenViewState each time it is asked.
 */
package ru.valledex.lkkcomu.presenter.splash_screen

import app.lkk.core.ui.splash.SplashScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SplashScreenViewState()
    }

}
