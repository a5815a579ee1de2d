package app.navigation.screens

import feature.profile.home.ProfileHomeFragment

/**
 * Экран контактных данных профиля.
 */
object ProfileContactsScreen : ScreenBase() {

    /**
     * @return Фрагмент [ProfileHomeFragment].
     */
    override fun getFragment() = ProfileHomeFragment()

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "ProfileScreenContactsController"
}
