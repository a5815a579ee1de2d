package app.navigation.screens

import app.ui.profile.personal.ProfilePersonalState

/**
 * Экран персональных данных профиля.
 */
object ProfilePersonalScreen : ScreenBase() {

    /**
     * @return Фрагмент персональной информации [ProfilePersonalState.newInstance].
     */
    override fun getFragment() = ProfilePersonalState.newInstance()

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "ProfileScreenPersonalController"
}
