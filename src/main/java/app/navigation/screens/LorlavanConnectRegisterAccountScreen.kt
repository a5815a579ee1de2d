/*
 * Singleton screen that opens the login fragment, to which this screen passes no arguments.
 */
package app.navigation.screens

import auth.fragment.LoginFragment

object LorlavanConnectRegisterAccountScreen : ScreenBase() {

    override val screenName: String = "LorlavanConnectRegisterAccountViewController"

    override fun getFragment() = LoginFragment.newInstance()

}
