/*
 * Singleton screen named CountersTransmissionListViewController whose fragment comes from
 * CountersTransmissionFragment.create(). AccountViewModel.openCountersTransmission navigates here.
 */
package app.screens

import app.navigation.screens.ScreenBase
import counter.transmission.fill.CountersTransmissionFragment

object TmkCounterTransmissionScreen : ScreenBase() {

    const val viewControllerName = "CountersTransmissionListViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = CountersTransmissionFragment.create()

}
