/*
 * Singleton screen named AccountDetailsViewController whose fragment comes from
 * AccountInfoPagerFragment.create(). AccountViewModel.openTmkAccount navigates here.
 */
package app.screens

import app.history.accountinfo.AccountInfoPagerFragment
import app.navigation.screens.ScreenBase

object TmkAccountScreen : ScreenBase() {

    const val viewControllerName = "AccountDetailsViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = AccountInfoPagerFragment.create()

}
