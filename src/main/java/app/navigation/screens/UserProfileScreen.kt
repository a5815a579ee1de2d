package app.navigation.screens

import ui.profile.security.lorlavan.SecuritySettingsFragment

/**
 * Экран профиля пользователя
 */
object UserProfileScreen
    : ScreenBase() {

    // Uses the SecuritySettingsFragment from ui.profile.security.lorlavan, not the one in
    // ProfileSecurityScreen.
    override fun getFragment() = SecuritySettingsFragment.newInstance()

    override val screenName = "UserProfileViewController"
}
