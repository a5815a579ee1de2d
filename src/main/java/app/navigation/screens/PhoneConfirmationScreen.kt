/*
 * Singleton screen that opens the phone confirmation fragment and passes it no arguments.
 */
package app.navigation.screens

import app.phone.confirmation.PhoneConfirmationFragment

object PhoneConfirmationScreen : ScreenBase() {

    override val screenName: String = "PhoneConfirmationViewController"

    override fun getFragment() = PhoneConfirmationFragment.newInstance()

}
