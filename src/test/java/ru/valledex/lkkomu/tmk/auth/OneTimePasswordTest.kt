/*
 * Requests a one-time password by SMS from the login screen's help link and signs in with it. The
 * phone is checked twice. A three-digit number must mark its field before any request. A ten-digit
 * one must show the code field and a description naming the number with a leading 8. smsCode gets
 * the code for that number from the server object. The wrong code is built from the right one, so
 * the two never match.
 */
package ru.valledex.lkkomu.tmk.auth

import android.view.View
import android.widget.TextView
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
import ru.valledex.lkkcomu.view.password_one_time.PasswordOneTimeFragment
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.smsCode
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/** Signing in with the one-time password the server sends by SMS. */
@RunWith(RobolectricTestRunner::class)
class OneTimePasswordTest {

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
    fun signsInWithTheCodeFromTheSms() {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        // The help link is awaited until it is visible, and only then tapped.
        StandIn.runUntil { login.requireView().findViewById<View>(R.id.authInHelpTv).visibility == View.VISIBLE }
        login.tap(R.id.authInHelpTv)
        val screen = awaitScreen<PasswordOneTimeFragment>(auth)

        // a short number is refused before any request
        screen.type(R.id.password_one_time_input_phone, "913")
        screen.tap(R.id.password_one_time_button)
        // Only the presence of the field's error is awaited; its text is not compared.
        StandIn.runUntil { screen.requireView().findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).error != null }

        screen.type(R.id.password_one_time_input_phone, "9131234567")
        screen.tap(R.id.password_one_time_button)
        // The number carries a leading 8: the typed 9131234567 becomes 89131234567, and the
        // description below must show that same form.
        val code = smsCode(server, "89131234567")
        StandIn.runUntil { screen.requireView().findViewById<View>(R.id.password_one_time_password_layout).visibility == View.VISIBLE }
        assertEquals("Код отправлен на номер 89131234567",
            screen.requireView().findViewById<TextView>(R.id.password_one_time_description).text.toString())

        // another code is refused, the one from the SMS signs in
        screen.type(R.id.password_one_time_input_password, if (code == "0000") "1111" else "0000")
        screen.tap(R.id.password_one_time_button)
        awaitDialogWith("Неверный логин или пароль")
        // The right code still signs in after one refusal, so a single wrong attempt does not
        // cancel the code.
        screen.type(R.id.password_one_time_input_password, code)
        screen.tap(R.id.password_one_time_button)
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
    }
}
