/*
 * Opens the shared history fragment for bills, payments and indications with periodIndex set to 1,
 * while ReceiptsScreen sets 0.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

object PaymentsScreen : ScreenBase() {

    override val screenName: String = "PaymentsViewController"

    override fun getFragment() = BillsPaymentsIndicationsHistoryFragment().apply {
        periodIndex = 1
    }

}
