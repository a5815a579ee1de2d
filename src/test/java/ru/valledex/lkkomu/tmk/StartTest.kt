package ru.valledex.lkkomu.tmk

import accounts.tabs.AccountsFragment
import android.content.ContextWrapper
import android.content.Intent
import android.widget.TextView
import app.auth.lorlavan.AuthLoginFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkkcomu.BaseApplication
import stubs.server.StandInServer
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity

/** The app's start from TmkApplication and its launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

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

    @Test
    fun coldStartWithoutSessionEndsOnLogin() {
        // The controller is kept, not just the activity, so the splash can be paused and stopped
        // before the next activity starts.
        val launch = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup()
        var next: Intent? = null
        // nextStartedActivity pops the intent, so the condition stores it in next; otherwise it
        // would be lost once seen.
        StandIn.runUntil { shadowOf(launch.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(AuthorizationActivity::class.java.name, next!!.component!!.className)
        // The splash is paused and stopped as leaving it would do, before AuthorizationActivity is
        // built from its intent.
        launch.pause().stop()

        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()
        StandIn.runUntil { auth.supportFragmentManager.findFragmentById(R.id.authContainer) != null }
        // A fragment in authContainer is not enough: it must be the login fragment.
        assertTrue(auth.supportFragmentManager.findFragmentById(R.id.authContainer) is AuthLoginFragment)
    }

    @Test
    fun startWithoutServerWarnsAboutTheNetwork() {
        // The current base URL is kept so the finally block can put it back for later tests.
        val running = System.getProperty(BaseApplication.BASE_URL_PROPERTY)
        // A server is started and stopped at once, which gives a base URL with no running server
        // behind it.
        val dead = StandInServer.start().also { it.stop() }
        // The property is set before the splash is built, so the app's start sees the stopped
        // server's address.
        System.setProperty(BaseApplication.BASE_URL_PROPERTY, dead.baseUrl())
        try {
            val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup().get()
            // the splash's own dialog: a request the previous test left may still show one on its activity
            val ofSplash = { ShadowDialog.getShownDialogs().lastOrNull { dialog ->
                dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === splash } } }
            // ofSplash keeps a dialog only if the splash itself is in its context chain, following
            // ContextWrapper.baseContext step by step, so dialogs of other activities are skipped.
            StandIn.runUntil { ofSplash() != null }
            val message = ofSplash()!!.findViewById<TextView>(android.R.id.message)
            assertEquals(splash.getString(R.string.networkErrorMessage), message.text.toString())
            // No next activity may start, so the start stops at the splash with the network
            // warning.
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            System.setProperty(BaseApplication.BASE_URL_PROPERTY, running)
        }
    }

    @Test
    fun savedSessionOfAnAppBelowTheServersMinimumApiVersionIsAskedToUpdate() {
        val server = StandIn.start()
        MainScreen.signIn(server)
        // After signing in, the server's MIN_API_VER is raised to 5, so the saved session meets
        // the higher minimum at the next start.
        server.state().seed.getAsJsonObject("settings").addProperty("MIN_API_VER", 5)
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup()
        val next = MainScreen.next(splash.get())
        splash.pause().stop()
        // The default false means a missing extra fails the test, just as an explicit false would.
        assertTrue(next.getBooleanExtra(AuthorizationActivity.NEED_UPDATE_EXTRA, false))
        Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup()
        MainScreen.dialogWith("Обновите приложение")
    }

    @Test
    fun mainActivityShowsItsTabsAndOpensAccounts() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        // The tab titles are compared in menu order, so reordering the tabs fails the test.
        assertEquals(
            listOf("Счета", "Профиль", "Поддержка"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
        assertTrue(menu.findItem(R.id.nav_main_accounts).isChecked)
        // The accounts tab is checked at once, but its fragment is added later, so the test waits
        // for fragmentHost to be filled.
        StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentHost) is AccountsFragment)
    }
}
