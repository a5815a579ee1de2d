/*
 * Moxy asks this provider for the presenter's view state, and each call returns a new
 * BalanceStatsViewState.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.lkk.core.presentation.balance.BalanceStatsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BalanceStatsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = BalanceStatsViewState()

}
