/*
 * Singleton screen with the fixed name HistoryPaymentDocsViewController that opens
 * OperationsHistoryFragment with HistoryType.PAYMENT_DOCUMENT.
 */
package app.screens

import account.history.HistoryType
import account.history.ui.OperationsHistoryFragment
import app.navigation.screens.ScreenBase

object HistoryPaymentDocsScreen : ScreenBase() {

    const val viewControllerName = "HistoryPaymentDocsViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = OperationsHistoryFragment.newInstance(HistoryType.PAYMENT_DOCUMENT)
}
