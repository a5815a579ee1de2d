/*
 * Confirmation screen named CountersTransmissionConfirmViewController, which passes its private
 * ConfirmData to ConfirmFragment.newInstance whenever a fragment is requested.
 */
package app.screens

import app.navigation.screens.ScreenBase
import counter.transmission.fill.ConfirmFragment
import ru.valledex.lkkomu.tmk.presentation.screen.transmission.ConfirmData

class CountersTransmissionConfirmScreen(private val confirmData: ConfirmData) : ScreenBase() {

    val viewControllerName = "CountersTransmissionConfirmViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = ConfirmFragment.newInstance(confirmData)
}
