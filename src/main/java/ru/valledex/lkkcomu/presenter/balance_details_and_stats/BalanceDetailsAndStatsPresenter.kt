package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import app.auth.AccountRepository
import app.navigation.Router
import moxy.InjectViewState
import ru.valledex.lkkcomu.screens.details.DetailsAndStatsView
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * The balance details and statistics of the account the user acts on: its logo and number, and
 * the details and statistics tabs for it.
 */
@InjectViewState
class BalanceDetailsAndStatsPresenter(
    private val repository: AccountRepository,
    private val router: Router
) : BaseMvpPresenter<DetailsAndStatsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The account is read once, on first attach; the view state replays it to recreated views.
        val account = repository.accountToAct
        viewState.showAccountIcon(account)
        viewState.showDetails(account)
    }

    fun onBackClicked() {
        router.exit()
    }
}
