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
    override fun createContent() = PasswordFragment.newInstance(ProfilePasswordMode.CHANGE_MODE)

    /**
     * @return Имя экрана [screenName]
     */
    override fun getScreenName() = screenName

    /**
     * The mode is fixed to change, so this screen never opens the fragment's other password modes.
     */
    private val screenName = "ProfileScreenPasswordController"
}
