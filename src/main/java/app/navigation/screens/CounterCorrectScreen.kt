/*
 * Opens the counter correction fragment with an empty message and null switch text.
 */
package app.navigation.screens

import ru.velvidex.counters.correction.CounterCorrectionFragment

object CounterCorrectScreen : ScreenBase() {

    override val screenName: String = "CounterCorrectViewController"

    override fun getFragment() = CounterCorrectionFragment.create("", null)

}
