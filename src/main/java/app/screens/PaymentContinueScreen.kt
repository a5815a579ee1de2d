package app.screens

import app.navigation.screens.ScreenBase
import app.tmk.payment.PaymentContinueFragment
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContinueParams

/**
 * Carries ContinueParams into PaymentContinueFragment; the screen keeps no other state.
 */
class PaymentContinueScreen(
    private val continueParams : ContinueParams
): ScreenBase() {
    val viewControllerName = "PaymentContinueViewController"

    override fun getScreenName() = viewControllerName

    override fun createFragment() = PaymentContinueFragment.newInstance(continueParams)
}
