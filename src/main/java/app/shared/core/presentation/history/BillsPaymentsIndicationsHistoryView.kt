package app.shared.core.presentation.history

import app.shared.core.features.stats.CounterType
import app.stats.charged.adapter.PaymentListItem
import moxy.MvpView
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

/**
 * The bills, payments and readings history screen. The screen shows what the abstract methods
 * name; BillsPaymentsIndicationsHistoryPresenter asks for the same things under its own names,
 * which lead to them (the period pickers and the meter kind choice are opened on the presenter's
 * showEmptyState / hideContent / showContent, as the screen's clicks ask for them).
 */
interface BillsPaymentsIndicationsHistoryView : MvpView {

    /**
     * The start and end dates are passed as text, never null (startView turns null into "").
     */
    fun showAccountHeader(periodIndex: Int, selectedAccount: Account, startDate: String, endDate: String)

    fun showProgress()

    fun hideProgress()

    fun showStartDatePicker()

    fun showEndDatePicker()

    fun showCounterTypeDialog()

    fun showCounterType(counterType: CounterType)

    /**
     * Every list method below replaces the shown list in the view state.
     */
    fun showMesBills(mesBills: List<MesBillsData>)

    fun showMesIndications(indications: List<MesIndicationItem>)

    fun showMoeIndications(indications: List<MoeIndicationsItem>)

    fun showMoeChargedItems(stats: List<StatsMoeChargedItem>)

    fun showTkoChargedItems(stats: List<StatsTkoChargedItem>)

    /** MES payments. */
    fun showPayments(payments: List<PaymentListItem>)

    /** MOE payments. */
    fun showPaymentItems(paymentItems: List<PaymentListItem>)

    /** TKO payments. */
    fun showPaymentHistoryItems(paymentItems: List<PaymentListItem>)

    /**
     * Runs once on the attached views and is not replayed on recreation.
     */
    fun scrollToItemDelayed(position: Int)

    // The presenter's names

    fun startView(periodIndex: Int, account: Account, startDate: String?, endDate: String?) =
        showAccountHeader(periodIndex, account, startDate.orEmpty(), endDate.orEmpty())

    fun showLoading() = showProgress()

    fun hideLoading() = hideProgress()

    /** The start of the period was tapped. */
    fun showEmptyState() = showStartDatePicker()

    /** The end of the period was tapped. */
    fun hideContent() = showEndDatePicker()

    /** The meter kind was tapped. */
    fun showContent() = showCounterTypeDialog()

    fun showMesCounterTypeSelector(counterType: CounterType) = showCounterType(counterType)

    fun showMesPayments(payments: List<PaymentListItem>) = showPayments(payments)

    fun showMoePayments(payments: List<PaymentListItem>) = showPaymentItems(payments)

    fun showTkoPayments(payments: List<PaymentListItem>) = showPaymentHistoryItems(payments)

    fun showMoeBills(bills: List<StatsMoeChargedItem>) = showMoeChargedItems(bills)

    fun showTkoBills(bills: List<StatsTkoChargedItem>) = showTkoChargedItems(bills)

    fun openItem(position: Int) = scrollToItemDelayed(position)
}
