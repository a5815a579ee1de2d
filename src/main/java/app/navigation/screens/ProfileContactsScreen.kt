package app.navigation.screens

import feature.profile.home.ProfileHomeFragment

/**
 * Экран контактных данных профиля.
 */
object ProfileContactsScreen : ScreenBase() {

    /**
     * @return Фрагмент [ProfileHomeFragment].
     */
    override fun createContent() = ProfileHomeFragment()

    /**
     * @return Имя экрана [screenName]
     */
    override fun getScreenName() = screenName

    /**
     * The screen name is kept separate from the fragment class shown, so the fragment can change
     * while callers still see this identifier.
     */
    private val screenName = "ProfileScreenContactsController"
}
