/*
 * Opens email verification for the given address and passes the expected code length through to
 * the fragment.
 */
package app.navigation.screens

import verification.EmailVerificationFragment

class EmailVerificationScreen(
    private val codeLength: Int,
    private val email: String
) : ScreenBase() {

    override val screenName: String = "EmailVerificationViewController"

    override fun getFragment() = EmailVerificationFragment.newInstance(codeLength, email)

}
