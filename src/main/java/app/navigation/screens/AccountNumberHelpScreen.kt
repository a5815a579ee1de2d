/*
 * Screen that opens a PhotoFragment built from the nullable account number and help text given to
 * the constructor.
 */
package app.navigation.screens

import photo.view.PhotoFragment

class AccountNumberHelpScreen(
    private val accountNumber: String?,
    private val helpText: String?
) : ScreenBase() {

    override val screenName = "AccountNumberHelpViewController"

    override fun getFragment() = PhotoFragment.newInstance(accountNumber, helpText)
}
