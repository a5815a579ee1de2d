/*
 * Supplies Moxy with the view state for RankingPresenter by returning a new RankingViewState on
 * each request.
 */
package ru.valledex.lkkcomu.presenter.rankings

import auth.view.RankingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RankingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RankingViewState()
    }

}
