/*
 * Shows the balance details tab for the account the repository marks to act on. On the first view
 * attach it sets the header and the pay button title at once. It then loads the balance details on
 * the io scheduler and shows them on the main thread as one or two money fields. A failed load
 * puts the error's message, or a default text, in the header instead. The subscription lasts until
 * the presenter is destroyed, and the pay button only navigates to the payment screen.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import android.content.Context
import app.auth.AccountRepository
import app.domain.BalanceParamsProvider
import app.main.core.ui.element.ElementType
import app.main.core.ui.element.FormatType
import app.navigation.Router
import app.screens.TmkPaymentScreen
import app.tmk.balance.TmkBalanceDetailsInteractor
import app.util.ext.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.domain.interactor.account.balance.BalanceDetailsTmk
import ru.valledex.lkkcomu.presentation.balance.BalanceDetailsView
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * The balance details tab of the account the user acts on: its number, the sums its balance
 * gives (the current balance, or what is to pay by fact and by 1/12, or the total to pay) and the
 * pay button, which opens the payment.
 */
@InjectViewState
class BalanceDetailsPresenter(
    private val context: Context,
    private val repository: AccountRepository,
    private val balanceInteractor: TmkBalanceDetailsInteractor,
    private val balanceParams: BalanceParamsProvider,
    private val router: Router
) : BaseMvpPresenter<BalanceDetailsView>() {

    /**
     * Moxy calls this only on the first view attach to this presenter, so the balance is requested
     * once per presenter and not on every view recreation.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val account = repository.accountToAct
        // An account without a number gets an empty header.
        viewState.showHeader(account.accountNumber.orEmpty())
        viewState.showButtonTitle(balanceParams.getPayButtonTitle(account))
        balanceInteractor.getBalanceDetails(account)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.showFields(fields(it)) }, {
                it.logError()
                // The error text replaces the account number in the header.
                viewState.showHeader(it.message ?: context.getString(R.string.defaultErrorMessage))
            })
            .addDisposableOnDestroy()
    }

    fun onActionButtonClick() {
        router.navigateTo(TmkPaymentScreen())
    }

    /**
     * The checks run in this order, so bytOnly wins: with both flags true only the current balance
     * field is shown, and with neither flag the fact and 1/12 fields are shown.
     */
    private fun fields(details: BalanceDetailsTmk): List<UiNodeMeta> = when {
        details.bytOnly -> listOf(sum(R.string.balance_details_current, details.value))
        details.isSmToPaySummary -> listOf(sum(R.string.balance_details_summary, details.smSummary))
        else -> listOf(sum(R.string.balance_details_fact, details.fact), sum(R.string.balance_details_one_twelve, details.oneTwelve))
    }

    /**
     * Builds one money field whose pattern "$0" shows its single source element; a null value
     * becomes an empty string rather than "null".
     */
    private fun sum(title: Int, value: Float?) = UiNodeMeta(
        title = context.getString(title),
        pattern = "$0",
        src = listOf(UiSrcElement(null, value?.toString().orEmpty(), ElementType.NUMERIC, FormatType.MONEY, 2))
    )
}
