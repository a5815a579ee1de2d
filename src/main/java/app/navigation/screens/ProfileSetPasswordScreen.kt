/*
 * Singleton screen opening PasswordFragment in ProfilePasswordMode.LORLAVAN_SET_PASSWORD_MODE; the
 * mode is fixed and takes no caller input.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.domain.entity.profile.ProfilePasswordMode
import ui.profile.password.PasswordFragment

object ProfileSetPasswordScreen : ScreenBase() {

    override fun getFragment() = PasswordFragment.newInstance(ProfilePasswordMode.LORLAVAN_SET_PASSWORD_MODE)

    override val screenName = "ProfileSetPasswordScreen"
}
