/*
 * Singleton screen with the fixed name PaymentsHistoryViewController that opens
 * OperationsHistoryFragment with HistoryType.PAYMENTS.
 */
package app.screens

import account.history.HistoryType
import account.history.ui.OperationsHistoryFragment
import app.navigation.screens.ScreenBase

object PaymentsHistoryScreen : ScreenBase() {

    const val viewControllerName = "PaymentsHistoryViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = OperationsHistoryFragment.newInstance(HistoryType.PAYMENTS)
}
