/*
 * Singleton screen that opens a registration form fragment and passes it no arguments.
 */
package app.navigation.screens

import app.registration.forms.RegistrationFormFragment

object RegistrationScreen : ScreenBase() {

    override val screenName: String = "RegistrationViewController"

    override fun getFragment() = RegistrationFormFragment.newInstance()

}
