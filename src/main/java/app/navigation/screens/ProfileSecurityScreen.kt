package app.navigation.screens

import profile.security.SecuritySettingsFragment

object ProfileSecurityScreen : ScreenBase() {

    /**
     * Uses profile.security.SecuritySettingsFragment, a different class from the one in
     * UserProfileScreen.
     */
    override  fun d() = SecuritySettingsFragment()

    override val screenName = "ProfileScreenSecurityController"
}
