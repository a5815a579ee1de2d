/*
 * Maps each history menu action to one router command: a screen for each card, and exit for back.
 * openPaymentDetails leads to IndicationsHistoryScreen and openAccountSettings leads to
 * HistoryPaymentDocsScreen.
 */
package app.history.main

import app.screens.HistoryPaymentDocsScreen
import app.screens.IndicationsHistoryScreen
import app.screens.PaymentsHistoryScreen
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class HistoryMainViewModel(private val router: Router): BaseViewModel2() {

    fun openPaymentDetails() {
        router.navigateTo(IndicationsHistoryScreen)
    }

    fun openPaymentHistory() {
        router.navigateTo(PaymentsHistoryScreen)
    }

    fun goBack() {
        router.exit()
    }

    fun openAccountSettings() {
        router.navigateTo(HistoryPaymentDocsScreen)
    }
}
