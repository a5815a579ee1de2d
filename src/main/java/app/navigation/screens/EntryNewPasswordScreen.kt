/*
 * Singleton screen showing a NewPasswordFragment for entering a new password, under its own screen
 * name.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.new_password.NewPasswordFragment

object EntryNewPasswordScreen : ScreenBase() {

    override fun getFragment() = NewPasswordFragment.newInstance()

    override val screenName = "EntryNewPasswordViewController"
}
