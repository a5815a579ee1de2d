/*
 * Singleton screen that opens the one-time password fragment and passes it no arguments.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.password_one_time.PasswordOneTimeFragment

object PassResScreen : ScreenBase() {

    override val screenName: String = "PassResViewController"

    override fun getFragment() = PasswordOneTimeFragment.newInstance()

}
