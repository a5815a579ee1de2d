/*
 * Screen named PaymentContinueViewController that passes its private ContinueParams to
 * PaymentContinueFragment.newInstance whenever a fragment is requested.
 */
package app.screens

import androidx.fragment.app.Fragment
import app.navigation.screens.ScreenBase
import app.tmk.payment.PaymentContinueFragment
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContinueParams

class PaymentContinueScreen(
    private val continueParams : ContinueParams
): ScreenBase() {
    val viewControllerName = "PaymentContinueViewController"

    override val screenName get() = viewControllerName

    override fun getFragment(): Fragment = PaymentContinueFragment.newInstance(continueParams)
}
