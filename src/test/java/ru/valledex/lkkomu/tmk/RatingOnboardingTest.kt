package ru.valledex.lkkomu.tmk

import android.content.Intent
import android.widget.Button
import android.widget.RatingBar
import app.auth.AuthRepository
import app.auth.ranking.RankingRepository
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment
import android.widget.TextView
import app.navigation.Router
import ru.valledex.lkkcomu.domain.entity.UpdateAppParams
import app.navigation.screens.UpdateAppScreen
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import app.navigation.screens.OnboardingScreen
import app.onboarding.OnboardingFragment
import auth.lorlavan.interactor.RegistrationFormsRepo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/** Rating the app or writing to support, the onboarding slides and the forced update. */
@RunWith(RobolectricTestRunner::class)
class RatingOnboardingTest {

    companion object {
        /**
         * Set by startServer before any test runs; the onboarding test changes its seed through
         * this reference.
         */
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    /**
     * A getter, not a stored value, so each use fetches the container that is current after an
     * earlier test's stopKoin.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        // blockingAwait waits for the login to finish, so every test starts signed in; a failed
        // login fails the set-up instead of a later step.
        koin.get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
    }

    @After
    fun tearDown() {
        // the screens' posted work runs here, not in the next test's set-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Stopping Koin here keeps definitions and state from carrying over into the next test.
        stopKoin()
    }

    @Test
    fun lowRatingWritesToSupportHighRatingOpensTheStore() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // The presenter is taken from Koin and called directly, with no rating dialog on screen.
        val presenter = koin.get<RankingPresenter>()
        // A rating of 2 is expected to lead to a message to support; either a SENDTO or a SEND
        // intent is accepted.
        presenter.sendRatingResult(2f)
        StandIn.runUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Reading nextStartedActivity consumes the intent, so the wait after the second rating
        // sees only the activity started for that rating.
        val mail = shadowOf(main).nextStartedActivity
        assertTrue(mail.action == Intent.ACTION_SENDTO || mail.action == Intent.ACTION_SEND)

        presenter.sendRatingResult(5f)
        StandIn.runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The VIEW intent counts as a store page only if its data URI holds the app's own package
        // name.
        assertTrue(store.data.toString().contains(main.packageName))
    }

    @Test
    fun ratingOfferOpensTheRatingDialogWhoseLowRatingWritesToSupport() {
        // a user of a week with more launches than the settings' APP_RATE_MIN_TIME and APP_RATE_MIN_START
        org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("ranking_prefs", 0).edit().putInt("interaction_count", 10)
            .putLong("first_use", System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(8)).commit()
        // the thresholds, as the splash hands them over at the start
        koin.get<RankingRepository>().setApiSettings(koin.get<AuthRepository>().systemSettings)
        // The activity is built only after the preferences and thresholds are in place, so any
        // check the screen makes when it starts already sees them.
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        var offer: androidx.appcompat.app.AlertDialog? = null
        StandIn.runUntil {
            // Other dialogs may be showing too, so the offer is picked out by its message text:
            // the last showing AlertDialog whose message starts with the prompt.
            offer = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is androidx.appcompat.app.AlertDialog &&
                it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Нравится приложение") == true } as androidx.appcompat.app.AlertDialog?
            offer != null
        }
        // Accepting the offer is expected to add a RankDialogFragment under the tag "ranking".
        offer!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        var rating: RankDialogFragment? = null
        // The fragment can exist before its dialog does, so the wait also needs the dialog to be
        // showing.
        StandIn.runUntil { rating = main.supportFragmentManager.findFragmentByTag("ranking") as RankDialogFragment?; rating?.dialog?.isShowing == true }
        val dialog = rating!!.dialog!!
        dialog.findViewById<RatingBar>(R.id.ranking_bar).rating = 2f
        // Setting the bar's rating must leave the title at ranking_title_loading, because the
        // title is checked before anything is submitted.
        assertEquals(main.getString(R.string.ranking_title_loading), dialog.findViewById<TextView>(R.id.ranking_title).text.toString())
        dialog.findViewById<Button>(R.id.ranking_submit).performClick()
        StandIn.runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val mail = shadowOf(main).nextStartedActivity
        assertTrue(mail.action == Intent.ACTION_SENDTO || mail.action == Intent.ACTION_SEND)
        // The test ends only once the rating fragment has been removed after the mail intent.
        StandIn.runUntil { !rating!!.isAdded }
    }

    @Test
    fun onboardingShowsEachSlideAndIsNotShownAgainAfterTheLast() {
        // The three slides get nn_order 1, 2 and 3 in list order, and the test expects them shown
        // in that order.
        val slides = JsonArray()
        listOf("Передавайте показания", "Оплачивайте счета", "Задавайте вопросы").forEachIndexed { i, text ->
            slides.add(JsonObject().apply { addProperty("vl_content", text); addProperty("nn_order", i + 1) })
        }
        val element = JsonObject().apply {
            addProperty("kd_element", 221); addProperty("nm_element_type", "text"); addProperty("pr_visible", true)
            add("content", slides)
        }
        // The element is appended to the auth section of the seed, so the app receives the slides
        // from the server rather than from local data.
        server.state().seed.getAsJsonObject("sections").getAsJsonObject("auth").getAsJsonArray("elements").add(element)
        try {
            val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
            koin.get<Router>().navigateTo(OnboardingScreen)
            var onboarding: OnboardingFragment? = null
            StandIn.runUntil {
                // The fragment alone is not enough; the wait lasts until the slide text is filled
                // in, which shows the slides have arrived.
                onboarding = main.supportFragmentManager.fragments.firstOrNull { it is OnboardingFragment } as OnboardingFragment?
                onboarding?.view?.findViewById<android.widget.TextView>(R.id.onboardingText)?.text?.isNotEmpty() == true
            }
            val view = onboarding!!.requireView()
            val text = view.findViewById<android.widget.TextView>(R.id.onboardingText)
            assertEquals("Передавайте показания", text.text.toString())
            // Each Next click moves one slide forward. After the first click the second slide's
            // text is shown.
            view.findViewById<Button>(R.id.onboardingNext).performClick()
            assertEquals("Оплачивайте счета", text.text.toString())
            view.findViewById<Button>(R.id.onboardingNext).performClick()
            // The third click is made on the last slide. It finishes onboarding, so the repository
            // then reports it as shown, with a count of 1.
            view.findViewById<Button>(R.id.onboardingNext).performClick()
            val repo = koin.get<RegistrationFormsRepo>()
            assertTrue(repo.isOnboardingShown())
            assertEquals(1, repo.getOnboardingShowCount())
        } finally {
            // The same JsonObject is removed, even when an assertion fails, so the shared seed
            // keeps no extra element for the other tests.
            server.state().seed.getAsJsonObject("sections").getAsJsonObject("auth").getAsJsonArray("elements").remove(element)
        }
    }

    @Test
    fun forcedUpdateOffersTheStore() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // The screen is passed true and the message text, and that text must reappear in the
        // update dialog.
        koin.get<Router>().newRootScreen(UpdateAppScreen(UpdateAppParams(true, "Установите новую версию приложения")))
        StandIn.runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, next.component!!.className)

        // The captured intent is handed to AuthorizationActivity, so the activity receives the
        // extras the router put in it.
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Установите новую версию приложения", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button must open a VIEW intent for the app's store page, checked by its
        // package name as in the rating test.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.runUntil { shadowOf(auth).peekNextStartedActivity() != null }
        val store = shadowOf(auth).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().contains(auth.packageName))
    }
}
