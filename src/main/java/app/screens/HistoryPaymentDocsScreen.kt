package app.screens

import account.history.HistoryType
import account.history.ui.OperationsHistoryFragment
import app.navigation.screens.ScreenBase

/**
 * Opens the shared operations history list filtered to HistoryType.PAYMENT_DOCUMENT.
 */
object HistoryPaymentDocsScreen : ScreenBase() {

    const val viewControllerName = "HistoryPaymentDocsViewController"

    override fun getScreenName() = viewControllerName

    override fun createFragment() = OperationsHistoryFragment.newInstance(HistoryType.PAYMENT_DOCUMENT)
}
