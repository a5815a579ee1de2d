/*
 * Screen named CountersTransmissionFillViewController for one Counter. On each getFragment call it
 * gets its fragment from CounterFillFragment.newInstance with that counter.
 */
package app.screens

import androidx.fragment.app.Fragment
import app.navigation.screens.ScreenBase
import counter.transmission.fill.CounterFillFragment
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter

class CountersTransmissionFillScreen(
    val counter: Counter
) : ScreenBase() {
    val viewControllerName = "CountersTransmissionFillViewController"

    override val screenName get() = viewControllerName

    override fun getFragment(): Fragment = CounterFillFragment.newInstance(counter)
}
