/*
 * Drives the app under Robolectric from a password login into the PIN setup on the profile screen,
 * then rebuilds the splash screen as a fresh start and checks that the PIN set earlier unlocks it.
 * The companion starts the StandIn server once for the class and stops it after all tests.
 * stopKoin runs after each test and clears the global Koin context. The private helpers type PINs
 * and read labels through AuthScreens.tap and the fragment's own views.
 */
package ru.valledex.lkkomu.tmk.auth

import android.widget.TextView
import app.auth.lorlavan.AuthLoginFragment
import app.lkk.core.LkkApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.pin.PinFragment
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitFragment
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.confirmDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity

/** The PIN offered after the first login, set twice, then asked for at the next start. */
@RunWith(RobolectricTestRunner::class)
class PinTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Indexed by digit value, so digits[7] is the key for 7.
     */
    private val digits = listOf(
        R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
        R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9
    )

    /**
     * Taps one key per character in order: "1234" taps digit1, digit2, digit3, digit4. it - '0' is
     * Char minus Char, an Int, so a non-digit character gives an out-of-range index and throws.
     */
    private fun PinFragment.enter(pin: String) = pin.forEach { tap(digits[it - '0']) }

    /**
     * requireView throws IllegalStateException while the fragment has no view, so call this only
     * after awaitFragment or awaitScreen has returned it.
     */
    private fun PinFragment.title() = requireView().findViewById<TextView>(R.id.title).text.toString()

    private fun PinFragment.subtitle() = requireView().findViewById<TextView>(R.id.subtitle).text.toString()

    @Test
    fun pinSetAfterLoginUnlocksTheNextStart() {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        login.type(R.id.authInEditTextLogin, "ivanov")
        login.type(R.id.authInEditTextPassword, "Tomsk-2024")
        login.tap(R.id.authInBtnLogin)
        // startedBy(auth) is used as the Intent the login activity started, so the profile screen
        // is built from what login launched.
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java, startedBy(auth)).setup().get()

        // the second entry must repeat the first
        confirmDialogWith(main.getString(R.string.pincode_proposal_message))
        val pin = awaitFragment<PinFragment>(main)
        assertEquals(main.getString(R.string.pin_subtitle), pin.subtitle())
        pin.enter("1234")
        pin.enter("5678")
        assertEquals(main.getString(R.string.pin_title_mismatch), pin.title())
        // After the mismatch the PIN is entered twice more, so the fragment expects both entries
        // again.
        pin.enter("1234")
        pin.enter("1234")
        // Waits until the fragment leaves its activity, which ends the setup part.
        StandIn.runUntil { !pin.isAdded }

        // the next start (a new process: no main screen runs yet) asks for the PIN: a wrong one is
        // refused, the set one opens the app
        (main.application as LkkApplication).appIsRunning = false
        // Built with no Intent; the PIN screen is awaited inside R.id.splashContainer rather than
        // the activity's default container.
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup().get()
        val unlock = awaitScreen<PinFragment>(splash, R.id.splashContainer)
        assertEquals(splash.getString(R.string.pin_title_unlock), unlock.title())
        assertEquals(splash.getString(R.string.pin_subtitle_forgot), unlock.subtitle())
        // Any PIN other than the one set gives the wrong-PIN title, and the fragment stays to take
        // the next entry.
        unlock.enter("0000")
        assertEquals(splash.getString(R.string.pin_title_wrong), unlock.title())
        unlock.enter("1234")
        // component!! fails with a NullPointerException if the started Intent names no explicit
        // class.
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(splash).component!!.className)
    }
}
