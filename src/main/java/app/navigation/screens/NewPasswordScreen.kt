/*
 * Singleton screen that opens the password recovery fragment under the NewPassword screen name.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.password_recovery.PasswordRecoveryFragment

object NewPasswordScreen : ScreenBase() {

    override val screenName: String = "NewPasswordViewController"

    override fun getFragment() = PasswordRecoveryFragment.newInstance()

}
