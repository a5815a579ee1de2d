/*
 * Moxy view state for the history screen: each view method becomes a ViewCommand that its strategy
 * records and that is then applied to every attached view. AddToEndSingleStrategy commands are
 * kept and replayed to a view that attaches later, so the header, progress, meter kind and list
 * survive recreation. OneExecutionStateStrategy commands (pickers, meter dialog, scroll) are
 * dropped once applied.
 */
package app.shared.core.presentation.history

import app.shared.core.features.stats.CounterType
import app.stats.charged.adapter.PaymentListItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

/**
 * Moxy view state of [BillsPaymentsIndicationsHistoryView]: the header, the progress, the meter
 * kind and the shown list are kept for a recreated view; pickers, dialogs and scrolling reach only
 * the views attached when they are asked for.
 */
class BillsPaymentsIndicationsHistoryViewState :
    MvpViewState<BillsPaymentsIndicationsHistoryView>(), BillsPaymentsIndicationsHistoryView {

    // inline: each call site gets its own command class, as Moxy's generated view states have, since
    // AddToEndSingleStrategy keeps only the last command of a class
    private inline fun command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleStrategy::class.java,
        crossinline action: (BillsPaymentsIndicationsHistoryView) -> Unit
    ) {
        // The command's apply replays the same action on a view restored later. Because the
        // enclosing function is inline, this anonymous object is generated anew at each call site.
        val command = object : ViewCommand<BillsPaymentsIndicationsHistoryView>(tag, strategy) {
            override fun apply(view: BillsPaymentsIndicationsHistoryView) = action(view)
        }
        // The strategy records the command before any view sees it. With no view attached the
        // method returns here, leaving the command stored, and afterApply is not reached.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The lambda is called directly on each view rather than through command.apply; both run
        // the same action.
        views.forEach { action(it) }
        viewCommands.afterApply(command)
    }

    /**
     * For one-shot commands: OneExecutionStateStrategy removes the command in afterApply, so a
     * recreated view does not get it again.
     */
    private inline fun once(tag: String, crossinline action: (BillsPaymentsIndicationsHistoryView) -> Unit) =
        command(tag, OneExecutionStateStrategy::class.java) { action(it) }

    override fun showAccountHeader(periodIndex: Int, selectedAccount: Account, startDate: String, endDate: String) =
        command("header") { it.showAccountHeader(periodIndex, selectedAccount, startDate, endDate) }

    override fun showProgress() = command("progress") { it.showProgress() }

    override fun hideProgress() = command("progress") { it.hideProgress() }

    override fun showStartDatePicker() = once("startPicker") { it.showStartDatePicker() }

    override fun showEndDatePicker() = once("endPicker") { it.showEndDatePicker() }

    override fun showCounterTypeDialog() = once("counterTypeDialog") { it.showCounterTypeDialog() }

    override fun showCounterType(counterType: CounterType) = command("counterType") { it.showCounterType(counterType) }

    /**
     * Every list method uses the tag "list", but each is its own command class. The strategy keeps
     * the last call of each class, not one command for the whole list.
     */
    override fun showMesBills(mesBills: List<MesBillsData>) = command("list") { it.showMesBills(mesBills) }

    override fun showMesIndications(indications: List<MesIndicationItem>) = command("list") { it.showMesIndications(indications) }

    override fun showMoeIndications(indications: List<MoeIndicationsItem>) = command("list") { it.showMoeIndications(indications) }

    override fun showMoeChargedItems(stats: List<StatsMoeChargedItem>) = command("list") { it.showMoeChargedItems(stats) }

    override fun showTkoChargedItems(stats: List<StatsTkoChargedItem>) = command("list") { it.showTkoChargedItems(stats) }

    override fun showPayments(payments: List<PaymentListItem>) = command("list") { it.showPayments(payments) }

    override fun showPaymentItems(paymentItems: List<PaymentListItem>) = command("list") { it.showPaymentItems(paymentItems) }

    override fun showPaymentHistoryItems(paymentItems: List<PaymentListItem>) =
        command("list") { it.showPaymentHistoryItems(paymentItems) }

    /**
     * The scroll is one-shot, so a restored view is not scrolled again to an old position.
     */
    override fun scrollToItemDelayed(position: Int) = once("scroll") { it.scrollToItemDelayed(position) }
}
