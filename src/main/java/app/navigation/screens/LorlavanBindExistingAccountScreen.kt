/*
 * Opens LkkLoginFragment and passes the given lkkLogin string unchanged to its factory.
 */
package app.navigation.screens

import auth.fragment.LkkLoginFragment

class LorlavanBindExistingAccountScreen(private val lkkLogin: String) : ScreenBase() {

    override val screenName: String = "LorlavanBindExitingAccountViewController"

    override fun getFragment() = LkkLoginFragment.newInstance(lkkLogin)

}
