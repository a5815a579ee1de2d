package ru.valledex.lkkomu.tmk.auth

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import auth.fragment.LoginFragment
import auth.fragment.LorlavanUpdateProfileFragment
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
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.confirmDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/**
 * J09: the SSO (Lorlavan) sign-in's deep link for an SSO profile linked to no account: it is bound
 * to the account by its login and password, and the profile takes the SSO's differing data.
 */
@RunWith(RobolectricTestRunner::class)
class LorlavanTest {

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
    fun ssoProfileIsBoundAndUpdatesTheProfile() {
        // the SSO hands the app back its sign-in link
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lorlavan_auth://sso?lorlavan_token=sso-ivanov"))
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java, link).setup()
        val next = startedBy(splash.get())
        splash.pause().stop()
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()

        // not linked yet: bound by the account's login and password, a wrong one refused
        val bind = awaitScreen<LoginFragment>(auth)
        bind.type(R.id.authInEditTextLogin, "ivanov")
        bind.type(R.id.passwordEditText, "wrong-1")
        bind.tap(R.id.loginButton)
        awaitDialogWith("Неверный логин или пароль")
        bind.type(R.id.passwordEditText, "Tomsk-2024")
        bind.tap(R.id.loginButton)
        confirmDialogWith(auth.getString(R.string.lorlavan_bind_success))

        // the SSO's e-mail differs from the profile's: taken over
        val update = awaitScreen<LorlavanUpdateProfileFragment>(auth)
        assertEquals(1, update.requireView().findViewById<LinearLayout>(R.id.lorlavanUpdateParams).childCount)
        update.tap(R.id.lorlavanUpdateConfirm)
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
        assertEquals("sso-ivanov", server.state().user().get("lorlavan_profile").asString)
        assertEquals(
            "i.ivanov@gosuslugi.example",
            server.state().seed.getAsJsonObject("profile_values").get("NM_EMAIL").asString
        )
    }
}
