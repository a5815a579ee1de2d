package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.valledex.lkkcomu.screens.details.DetailsAndStatsViewState

/** Gives moxy the view state of the balance details and statistics screen. */
class `BalanceDetailsAndStatsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Moxy looks this class up by the presenter's name plus $$ViewStateProvider, so the name must
     * match the presenter's.
     */
    override fun getViewState(): MvpViewState<out MvpView> = DetailsAndStatsViewState()
}
