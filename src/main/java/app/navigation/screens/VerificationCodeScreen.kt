package app.navigation.screens

import verification.VerificationFragment

/** The screen where the code sent to confirm the phone is typed; the type says what it confirms. */
class VerificationCodeScreen(private val verificationType: Int) : ScreenBase() {

    /**
     * The same screen name is used for every verification type.
     */
    override val screenName = "VerificationCodeViewController"

    /**
     * The type is handed on unchanged to the fragment.
     */
    override fun getFragment() = VerificationFragment.newInstance(verificationType)
}
