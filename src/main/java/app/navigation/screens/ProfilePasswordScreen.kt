package app.navigation.screens

import ui.profile.password.PasswordFragment
import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode

/**
 * Экран смены пароля профиля.
 */
object ProfilePasswordScreen : ScreenBase() {

    /**
     * @return Фрагмент для смены пароля в режиме [ProfilePasswordMode.CHANGE_MODE].
     */
    override fun getFragment() = PasswordFragment.newInstance(ProfilePasswordMode.CHANGE_MODE)

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "ProfileScreenPasswordController"
}
