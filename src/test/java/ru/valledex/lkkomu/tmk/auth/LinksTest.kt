/*
 * Checks that links from outside enter through the launcher activity and are handed on from there.
 * Two payment return links must each open the main activity on its Accounts tab, with the dialog
 * text that the server's seed gives for that result. The sign-on page's return link must sign the
 * user in. The open helper resolves a link as the system would and returns the intent the launcher
 * starts. The redirect helper reads a page's Location header without following it. The test signs
 * in first, then edits the server's user and profile before the sign-on part.
 */
package ru.valledex.lkkomu.tmk.auth

import accounts.tabs.AccountsFragment
import android.content.Intent
import android.net.Uri
import android.view.View
import app.auth.lorlavan.AuthLoginFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Links from outside back into the app: the bank page's success and failure returns
 * end on the Accounts tab with the payment's result, the sign-on page's return signs in.
 */
@RunWith(RobolectricTestRunner::class)
class LinksTest {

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

    /** The link opened as the system opens it: it must reach the launcher by the manifest's filters. */
    private fun open(link: String): Intent {
        // BROWSABLE is added because a link opened from a web page carries that category, and an
        // intent filter matches it only if it lists the category.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity matches the intent against the manifest's filters. A null result fails
        // on the !! below, and a match on any other activity fails the assertion.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(TmkSplashScreenActivity::class.java.name, target!!.activityInfo.name)
        // setup() takes the launcher through create, start and resume, where it reads the link and
        // starts its next activity. startedBy then returns that intent.
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java, intent).setup()
        val next = startedBy(splash.get())
        splash.pause().stop()
        return next
    }

    /** Where the page at [url] sends the browser (its redirect). */
    private fun redirect(url: String): String {
        val page = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 status and its Location header come from this
        // page. With following on, responseCode would be the final page's.
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        // The Location value is returned as the server wrote it. It may be relative, and it is
        // null if the header is missing.
        return page.getHeaderField("Location")
    }

    @Test
    fun bankReturnsEndOnAccountsWithTheResultAndTheSignOnReturnSignsIn() {
        // signed in once: the saved token signs in at the next start
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        login.type(R.id.authInEditTextLogin, "ivanov")
        login.type(R.id.authInEditTextPassword, "Tomsk-2024")
        login.tap(R.id.authInBtnLogin)
        // The main activity is not built here. Only the finished sign-in is needed before the
        // links are opened.
        startedBy(auth)

        // The seed maps the keys "success" and "failure" to the dialog text expected for each
        // return.
        val results = server.state().seed.getAsJsonObject("payment_redirect")
        // Each pair couples a return link with the seed key of its expected text. For example, the
        // back_url_f link with order 2 must show the text stored under "failure".
        for ((link, result) in listOf("tmkapp://payment/back_url_s?order=1" to "success", "tmkapp://payment/back_url_f?order=2" to "failure")) {
            val next = open(link)
            assertEquals(TmkUserProfileActivity::class.java.name, next.component!!.className)
            val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java, next).setup()
            MainScreen.shown<AccountsFragment>(main.get())
            // The dialog is dismissed once found, so no dialog is left on screen when this main
            // activity is destroyed.
            MainScreen.dialogWith(results.get(result).asString).dismiss()
            // Each main activity is destroyed before the next link is opened, so only one instance
            // is alive at a time.
            main.pause().stop().destroy()
        }

        // the sign-on profile linked to the user (its data as the profile's): the login screen's
        // "Регистрация через Госуслуги" opens the sign-on page, whose sign-in returns into the app
        server.state().user().addProperty("lorlavan_profile", "sso-ivanov")
        server.state().seed.getAsJsonObject("profile_values").addProperty("NM_EMAIL", "i.ivanov@gosuslugi.example")
        val again = AuthScreens.openLogin()
        val start = awaitScreen<AuthLoginFragment>(again)
        // The alternative registration view is awaited until it is shown, and only then tapped.
        StandIn.runUntil { start.requireView().findViewById<View>(R.id.authInAltRegistrationView).isShown }
        start.tap(R.id.authInAltRegistrationView)
        var page: Intent? = null
        // nextStartedActivity removes each intent as it is read. Intents started meanwhile are
        // skipped until one with ACTION_VIEW appears, and that one is kept as the page.
        StandIn.runUntil { shadowOf(again.application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { page = it } != null }
        assertEquals(server.baseUrl() + "sso", page!!.dataString)
        val html = (URL(page!!.dataString).openConnection() as HttpURLConnection).inputStream.reader().readText()
        // The link is the href of the element whose id is the linked profile. A page without that
        // element fails on the !!.
        val link = Regex("id=\"sso-ivanov\" href=\"([^\"]+)\"").find(html)!!.groupValues[1]
        // The href is resolved against the page's URL, so a relative link works. The page's 302
        // target then goes through open like any deep link, and its intent builds the
        // authorization host.
        val signIn = Robolectric.buildActivity(AuthorizationActivity::class.java, open(redirect(URL(URL(page!!.dataString), link).toString()))).setup().get()
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(signIn).component!!.className)
    }
}
