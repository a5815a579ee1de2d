/*
 * Singleton profile screen creating SecuritySettingsFragment through its no-argument constructor
 * on each request.
 */
package app.navigation.screens

import ui.profile.security.lorlavan.SecuritySettingsFragment

object ProfileSecurityScreen : ScreenBase() {

    override fun getFragment() = SecuritySettingsFragment()

    override val screenName = "ProfileScreenSecurityController"
}
