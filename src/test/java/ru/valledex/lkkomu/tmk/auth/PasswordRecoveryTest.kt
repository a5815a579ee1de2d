/*
 * Follows a password recovery from the login screen. The steps are the recovery field, the new
 * password form, the SMS verification, and a fresh login with the new password. Each is awaited on
 * the same host, in that order. A login name is refused on the field, two different entries fail
 * with the mismatch message, and a wrong code brings a dialog before the right one is typed. The
 * final login uses only the new password, so it succeeds only if the server stored it.
 */
package ru.valledex.lkkomu.tmk.auth

import app.auth.lorlavan.AuthLoginFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.new_password.NewPasswordFragment
import ru.valledex.lkkcomu.view.password_recovery.PasswordRecoveryFragment
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.smsCode
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import verification.VerificationFragment

/** A forgotten password restored by the code sent to the phone, then the login with the new one. */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun newPasswordIsSetWithTheCodeFromTheSms() {
        val auth = AuthScreens.openLogin()
        awaitScreen<AuthLoginFragment>(auth).tap(R.id.authInRecoveryTv)
        val recovery = awaitScreen<PasswordRecoveryFragment>(auth)

        // neither a phone nor an e-mail: refused on the field
        recovery.type(R.id.passwordRecoveryTvInput, "ivanov")
        recovery.tap(R.id.password_recovery_next)
        StandIn.runUntil { recovery.requireView().findViewById<TextInputLayout>(R.id.passwordRecoveryInputLayout).error != null }
        // The code is later asked for under this exact number, with its leading 8.
        recovery.type(R.id.passwordRecoveryTvInput, "89131234567")
        recovery.tap(R.id.password_recovery_next)

        // the two entries of the new password must match
        val newPassword = awaitScreen<NewPasswordFragment>(auth)
        newPassword.type(R.id.new_password_input, "Newpass1")
        newPassword.type(R.id.lkkCmNewPasswordAgainEt, "Newpass2")
        // No wait comes between this tap and the assertion, so the mismatch must already be marked
        // on the field when the tap returns.
        newPassword.tap(R.id.lkkCmNewPasswordBtn)
        assertEquals(
            auth.getString(R.string.set_passwords_dont_match),
            newPassword.requireView().findViewById<TextInputLayout>(R.id.layout_new_password_recovery_input).error.toString()
        )
        // Only the second entry is retyped to match; the first keeps its earlier value.
        newPassword.type(R.id.lkkCmNewPasswordAgainEt, "Newpass1")
        newPassword.tap(R.id.lkkCmNewPasswordBtn)

        // a wrong code is refused; the SMS code sets the password and leads back to the login
        val code = smsCode(server, "89131234567")
        val verification = awaitScreen<VerificationFragment>(auth)
        // The wrong code is 1111 when the real one is 0000, and 0000 otherwise, so the refusal can
        // never come from an accidental match.
        verification.type(R.id.verificationPinView, if (code == "0000") "1111" else "0000")
        awaitDialogWith("Неверный код подтверждения")
        // The pin view acts on the full code without a button tap. After that the host goes back
        // to the login screen.
        verification.type(R.id.verificationPinView, code)
        val login = awaitScreen<AuthLoginFragment>(auth)
        login.type(R.id.authInEditTextLogin, "ivanov")
        login.type(R.id.authInEditTextPassword, "Newpass1")
        login.tap(R.id.authInBtnLogin)
        // Reaching the main activity with the new password shows that the server stored it.
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
    }
}
