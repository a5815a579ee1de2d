/*
 * Opens the counter correction fragment with a message and switch text from the caller, whereas
 * CounterCorrectScreen passes an empty message and null.
 */
package app.navigation.screens

import ru.velvidex.counters.correction.CounterCorrectionFragment
import ru.valledex.lkkcomu.ui.base.BaseFragment

class ConfirmIndicationPassScreen(
        private val message: String,
        private val switchText: String
) : ScreenBase() {

    override val screenName: String = "ConfirmIndicationPassController"

    override fun getFragment(): BaseFragment = CounterCorrectionFragment.create(message, switchText)

}
