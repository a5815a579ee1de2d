/*
 * Opens the verification fragment and passes it the restore code length that was given when the
 * screen was constructed.
 */
package app.navigation.screens

import verification.VerificationFragment

class RestoreCodeScreen(private val restoreCodeLength: Int) : ScreenBase() {

    override val screenName: String = "RestoreCodeViewController"

    override fun getFragment() = VerificationFragment.newInstance(restoreCodeLength)

}
