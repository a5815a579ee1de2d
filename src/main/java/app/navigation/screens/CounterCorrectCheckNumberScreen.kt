/*
 * Singleton screen that calls newInstance for a check-number fragment on every fragment request.
 */
package app.navigation.screens

import counter.correction.CounterCorrectCheckNumberFragment

object CounterCorrectCheckNumberScreen : ScreenBase() {

    override val screenName: String = "CounterCorrectCheckNumberViewController"

    override fun getFragment() = CounterCorrectCheckNumberFragment.newInstance()

}
