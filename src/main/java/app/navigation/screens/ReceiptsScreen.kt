/*
 * Opens the same history fragment as PaymentsScreen, but with periodIndex 0, so that the two
 * screens differ only in this value and their names.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

object ReceiptsScreen : ScreenBase() {

    override val screenName: String = "RecieptsViewController"

    override fun getFragment() = BillsPaymentsIndicationsHistoryFragment().apply {
        periodIndex = 0
    }
}
