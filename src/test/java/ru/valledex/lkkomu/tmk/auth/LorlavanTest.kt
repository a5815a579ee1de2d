/*
 * Runs the sign-on's return links through the launcher and the authorization host, then checks the
 * server's state. Three cases are covered: an existing account bound with its password, a new
 * profile registered and confirmed by SMS, and a logout through the sign-on's logout page. Each
 * case builds the launcher from a link, takes the intent it starts, and builds the host from that
 * intent; openByLink folds these steps together. All tests share one server, started once for the
 * class.
 */
package ru.valledex.lkkomu.tmk.auth

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import auth.fragment.LoginFragment
import auth.fragment.LorlavanUpdateProfileFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.auth.lorlavan.AuthLoginFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitFragment
import ru.valledex.lkkomu.tmk.auth.AuthScreens.smsCode
import ui.profile.security.lorlavan.SecuritySettingsFragment
import verification.VerificationFragment
import java.net.HttpURLConnection
import java.net.URL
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
 * The SSO (Lorlavan) sign-in's deep link for an SSO profile linked to no account: it is bound
 * to the account by its login and password, and the profile takes the SSO's differing data; or a
 * new profile is registered from it. The logout after an SSO sign-in.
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
        // setup() takes the launcher through create, start and resume, where it reads the link and
        // starts the next activity.
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java, link).setup()
        val next = startedBy(splash.get())
        splash.pause().stop()
        // The host is built from the launcher's intent, so it receives the link's token only as
        // the launcher passed it on.
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()

        // not linked yet: bound by the account's login and password, a wrong one refused
        val bind = awaitScreen<LoginFragment>(auth)
        bind.type(R.id.authInEditTextLogin, "ivanov")
        // The password field here has its own id, passwordEditText, unlike the main login
        // screen's.
        bind.type(R.id.passwordEditText, "wrong-1")
        bind.tap(R.id.loginButton)
        awaitDialogWith("Неверный логин или пароль")
        bind.type(R.id.passwordEditText, "Tomsk-2024")
        bind.tap(R.id.loginButton)
        confirmDialogWith(auth.getString(R.string.lorlavan_bind_success))

        // the SSO's e-mail differs from the profile's: taken over
        val update = awaitScreen<LorlavanUpdateProfileFragment>(auth)
        // The update list has one row, one per value that differs. Here only the e-mail differs
        // between the sign-on's data and the profile.
        assertEquals(1, update.requireView().findViewById<LinearLayout>(R.id.lorlavanUpdateParams).childCount)
        update.tap(R.id.lorlavanUpdateConfirm)
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
        // The user record now names the token's profile, which shows the binding was stored on the
        // server.
        assertEquals("sso-ivanov", server.state().user().get("lorlavan_profile").asString)
        assertEquals(
            "i.ivanov@gosuslugi.example",
            server.state().seed.getAsJsonObject("profile_values").get("NM_EMAIL").asString
        )
        // the contacts screen's e-mail too
        assertEquals("i.ivanov@gosuslugi.example", server.state().user().get("nm_email").asString)
    }

    /** The launcher opened by the sign-on's return link; the login host it hands over to. */
    private fun openByLink(link: String): AuthorizationActivity {
        // Unlike the links test, the intent carries no BROWSABLE category and is not resolved
        // through the manifest: the launcher is built directly.
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val next = startedBy(splash.get())
        splash.pause().stop()
        return Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()
    }

    @Test
    fun ssoRegistrationConfirmsTheNewProfilesPhone() {
        // from the login screen (its settings loaded) to the sign-on, which returns with its link
        AuthScreens.openLogin()
        val auth = openByLink("lorlavan_auth://sso?lorlavan_token=sso-sidorova")
        val bind = awaitScreen<LoginFragment>(auth)
        // settle runs before the tap so the form is loaded when submit is pressed.
        StandIn.settle()
        // No login or password is typed. Submitting here asks for a new profile instead of binding
        // the token to an existing account.
        bind.tap(R.id.submitButton)
        // The agreement dialog has to be confirmed before the registration goes on to the phone
        // check.
        confirmDialogWith("Пользовательское соглашение")

        // the new profile's phone is confirmed by the code sent to it, then the user signs in anew
        val code = awaitScreen<VerificationFragment>(auth)
        // Typing the code into the pin view is enough. No button is tapped before the host moves
        // on.
        code.type(R.id.verificationPinView, smsCode(server, "89135550101"))
        // The host returns to the login screen rather than starting the main activity, so the new
        // user must sign in again.
        awaitScreen<AuthLoginFragment>(auth)
        // single fails when no registration, or more than one, carries this profile, so the
        // registration is also checked to have happened once.
        val profile = server.state().seed.getAsJsonArray("registrations").map { it.asJsonObject }
            .single { it.get("lorlavan_profile").asString == "sso-sidorova" }
        assertTrue(profile.get("pr_phone_confirmed").asBoolean)
    }

    @Test
    fun logoutAfterAnSsoSignInGoesThroughTheSignOnsLogoutToTheLogin() {
        // The user is linked to the token's profile and the e-mails are made equal, so this link
        // signs straight in with no binding or update screen.
        server.state().user().addProperty("lorlavan_profile", "sso-ivanov")
        server.state().seed.getAsJsonObject("profile_values").addProperty("NM_EMAIL", "i.ivanov@gosuslugi.example")
        val auth = openByLink("lorlavan_auth://sso?lorlavan_token=sso-ivanov")
        // Building the main activity from the host's started intent depends on that sign-in having
        // succeeded.
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java, startedBy(auth)).setup().get()
        // Setting selectedItemId switches the tab as a tap would, so awaitFragment can find the
        // security settings.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_main_profile
        val profile = awaitFragment<SecuritySettingsFragment>(main)
        profile.tap(R.id.logoutItem)
        confirmDialogWith(main.getString(R.string.logout_dialog_message))

        // the sign-on's logout page opens and returns with its link: the login screen
        var page: Intent? = null
        // Started intents are drained until an ACTION_VIEW one appears; that intent is the browser
        // opening the logout page.
        StandIn.runUntil { shadowOf(main.application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { page = it } != null }
        assertEquals(server.baseUrl() + "sso/logout", page!!.dataString)
        // Redirects are turned off so that the Location header holds the page's return link. The
        // status itself is not checked here.
        val back = (URL(page!!.dataString).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        // The return link goes through the launcher just like a sign-in link. Its host must end on
        // the plain login screen.
        val login = openByLink(back.getHeaderField("Location"))
        awaitScreen<AuthLoginFragment>(login)
    }
}
