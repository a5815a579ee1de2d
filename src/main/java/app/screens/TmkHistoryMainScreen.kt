/*
 * Singleton screen named HistoryMainViewController that builds HistoryMainFragment.create().
 * AccountViewModel.openHistory navigates here.
 */
package app.screens

import app.history.main.HistoryMainFragment
import app.navigation.screens.ScreenBase

object TmkHistoryMainScreen : ScreenBase() {
    const val viewControllerName = "HistoryMainViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = HistoryMainFragment.create()

}
