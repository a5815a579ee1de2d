package app.screens

import account.history.HistoryType
import account.history.ui.OperationsHistoryFragment
import app.navigation.screens.ScreenBase

/**
 * Opens the shared operations history list filtered to HistoryType.INDICATIONS.
 */
object IndicationsHistoryScreen : ScreenBase() {

    const val viewControllerName = "IndicationsHistoryViewController"

    override fun getScreenName() = viewControllerName

    override fun createFragment() = OperationsHistoryFragment.newInstance(HistoryType.INDICATIONS)
}
