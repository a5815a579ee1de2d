package ru.valledex.lkkomu.tmk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (not part of the default test run): runs the app in Robolectric
 * from TmkApplication and its launcher against the stand-in server, signs in with the seed user
 * and writes a screenshot of each screen it reaches to target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenshots {

    /**
     * stopKoin clears Koin's global context so that a later application in the same JVM can start
     * it again.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun runTheApp() {
        val server = StandIn.start()
        val launch = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup()
        screenshot(launch.get(), "01_splash")

        val authIntent = nextActivity(launch.get())
        // The splash is paused and stopped before the login activity is built, in the same order
        // as a device would use.
        launch.pause().stop()
        val authController = Robolectric.buildActivity(AuthorizationActivity::class.java, authIntent).setup()
        val auth = authController.get()
        // The test first waits for the login fragment's view, then settles so that the fragment's
        // own requests are drawn before the screenshot.
        StandIn.runUntil { auth.supportFragmentManager.findFragmentById(R.id.authContainer)?.view != null }
        StandIn.settle()
        screenshot(auth, "02_login")

        val user = server.state().user()
        auth.findViewById<EditText>(R.id.authInEditTextLogin).setText(user.get("login").asString)
        auth.findViewById<EditText>(R.id.authInEditTextPassword).setText(user.get("password").asString)
        auth.findViewById<View>(R.id.authInBtnLogin).performClick()

        val mainIntent = nextActivity(auth)
        authController.pause().stop()
        // If sign-in did not lead to the main activity, the test fails here instead of building
        // the wrong activity.
        assertEquals(TmkUserProfileActivity::class.java.name, mainIntent.component!!.className)
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java, mainIntent).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Each pair is a bottom-navigation item id and a screenshot file name. Setting
        // selectedItemId selects the item as a tap would.
        listOf(R.id.nav_main_accounts to "03_accounts", R.id.nav_main_profile to "04_profile", R.id.nav_main_support to "05_support")
            .forEach { (item, name) ->
                bar.selectedItemId = item
                // This waits only for any fragment view in the host. The settle call that follows
                // gives the newly selected tab time to replace it and load.
                StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost)?.view != null }
                StandIn.settle()
                screenshot(main, name)
            }
    }

    /**
     * Shadow's nextStartedActivity removes the intent it returns. Polling it therefore hands back
     * each started activity once, and the loop waits until the activity has started one.
     */
    private fun nextActivity(from: Activity): Intent {
        var next: Intent? = null
        StandIn.runUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val width = 1080
        val height = 1920
        // Measuring with EXACTLY fixes the layout at 1080×1920, so every PNG has that size
        // whatever the Robolectric display reports.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        // Drawing produces real pixels only because the class runs in NATIVE graphics mode.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory, and mkdirs creates
        // target/screenshots on the first screenshot.
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect. The assertion fails the test if
        // compress returns false.
        FileOutputStream(out).use { assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
    }
}
