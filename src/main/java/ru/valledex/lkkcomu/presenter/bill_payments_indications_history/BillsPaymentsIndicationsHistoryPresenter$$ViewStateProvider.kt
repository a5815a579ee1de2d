package ru.valledex.lkkcomu.presenter.bill_payments_indications_history

import app.shared.core.presentation.history.BillsPaymentsIndicationsHistoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives moxy the view state that replays the history screen's commands for this presenter.
 */
class `BillsPaymentsIndicationsHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call gives a fresh state, so presenters never share replayed commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = BillsPaymentsIndicationsHistoryViewState()
}
