package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.valledex.lkkcomu.presentation.balance.BalanceDetailsViewState

/** Gives moxy the view state of the balance details tab. */
class `BalanceDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state for each presenter, so none of them share replayed commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = BalanceDetailsViewState()
}
