package app.navigation.screens

import app.ui.profile.personal.ProfilePersonalState

/**
 * Экран персональных данных профиля.
 */
object ProfilePersonalScreen : ScreenBase() {

    /**
     * @return Фрагмент персональной информации [ProfilePersonalState.newInstance].
     */
    override fun createContent() = ProfilePersonalState.newInstance()

    /**
     * @return Имя экрана [screenName]
     */
    override fun getScreenName() = screenName

    /**
     * Each call uses the factory method to create a new instance of the personal data state.
     */
    private val screenName = "ProfileScreenPersonalController"
}
