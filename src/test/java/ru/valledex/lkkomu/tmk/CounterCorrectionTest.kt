package ru.valledex.lkkomu.tmk

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.auth.AccountRepository
import app.counters.transmit.MesCounterStore
import app.navigation.Router
import app.navigation.screens.ConfirmIndicationPassScreen
import auth.lorlavan.interactor.RegistrationFormsRepo
import counter.correction.CounterCorrectCheckNumberFragment
import counter.correction.LimitViewModel.Photo
import counter.correction.dialog.CounterCorrectionDialog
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
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import ru.velvidex.counters.correction.CounterCorrectionFragment
import stubs.server.StandInServer
import java.io.File

/** The confirmation of sent readings and the request to correct them (CrmCheckCorrRequest). */
@RunWith(RobolectricTestRunner::class)
class CounterCorrectionTest {

    companion object {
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
     * A getter, not a stored value: GlobalContext is re-read on every use, because the After step
     * stops the context that a cached reference would still hold.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Reads the counter_corrections list from the server's seed on every call, so each check sees
     * the current count.
     */
    private fun corrections() = server.state().list(server.state().seed, "counter_corrections")

    @Before
    fun signIn() {
        // blockingAwait finishes the login before the test body runs, so every screen starts
        // signed in.
        koin.get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun correctionRequestWantsItsPhotosThenIsRegistered() {
        val accounts = koin.get<AccountRepository>()
        // first throws if no account has idService 5001, so the test fails early rather than
        // acting on another account.
        accounts.accountToAct = accounts.lsList.blockingGet().first { it.idService == 5001 }
        // the two-zone meter whose readings were just sent, in its correction window
        koin.get<MesCounterStore>().setCounter(MesCounter().apply {
            nmMeterNum = "0448213"
            nmT1 = "День"
            nmT2 = "Ночь"
            prFlatMeter = 1
            counterCorrectAvailabilityProperty = MesCounterCorrectionAvailableEntity(
                true, null, null, dateStart = 15, dateEnd = 25, countersPeriodEnabled = true
            )
        })
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        koin.get<Router>().navigateTo(ConfirmIndicationPassScreen("Начислено 512,40 руб.", "Показания верны"))
        var confirm: CounterCorrectionFragment? = null
        StandIn.runUntil {
            // The search runs over all of the activity's fragments, not only the host, and the var
            // lets the lambda hand the found fragment out of the wait.
            confirm = main.supportFragmentManager.fragments.firstOrNull { it is CounterCorrectionFragment } as CounterCorrectionFragment?
            confirm?.view != null
        }
        val confirmView = confirm!!.requireView()
        // The numbers 15 and 25 in the text come from dateStart and dateEnd of the stored meter.
        assertEquals("Исправление показаний доступно с 15 по 25", confirmView.findViewById<TextView>(R.id.dates).text.toString())
        // The help link opens the correction form that the next wait looks for.
        confirmView.findViewById<View>(R.id.helpLink).performClick()

        var form: CounterCorrectCheckNumberFragment? = null
        StandIn.runUntil {
            form = main.supportFragmentManager.fragments.firstOrNull { it is CounterCorrectCheckNumberFragment } as CounterCorrectCheckNumberFragment?
            form?.view != null
        }
        val formView = form!!.requireView()
        assertEquals(View.VISIBLE, formView.findViewById<View>(R.id.correctionT2Group).visibility)
        // a two-zone meter: the third zone's row is hidden (hide(): invisible)
        assertEquals(View.INVISIBLE, formView.findViewById<View>(R.id.correctionT3Group).visibility)
        // These two values are later expected in vl_indications in zone order, as [10450, 4020].
        formView.findViewById<EditText>(R.id.correctionT1Value).setText("10450")
        formView.findViewById<EditText>(R.id.correctionT2Value).setText("4020")

        // the meter's number photo and one photo per zone are required: nothing is sent without them
        send(form!!)
        // A fixed settle is used instead of a wait, because nothing is expected to change. The
        // photo labels keep their prompt text, and the server still holds no correction.
        StandIn.settle(500)
        assertEquals("Прикрепите фото", formView.findViewById<TextView>(R.id.correctionNumberPhotoName).text.toString())
        assertEquals("Прикрепите фото", formView.findViewById<TextView>(R.id.correctionT2PhotoName).text.toString())
        assertEquals(0, corrections().size())

        // One small temporary file stands in for all three photos.
        val photo = File.createTempFile("meter", ".jpg").apply { writeText("photo") }
        for (kind in listOf(Photo.NUMBER, Photo.T1, Photo.T2)) {
            // Each kind is attached and then waited on until the view model's state holds a photo
            // of that kind, so the attachments complete one at a time.
            form!!.viewModel.attachPhoto(kind, photo)
            StandIn.runUntil { form!!.viewModel.photoOf(form!!.viewModel.state.value!!, kind) != null }
        }
        // Once attached, the T2 label shows the file's name instead of the prompt.
        assertEquals(photo.name, formView.findViewById<TextView>(R.id.correctionT2PhotoName).text.toString())
        send(form!!)
        // The registered request carries both zone values, three documents (the number photo and
        // one per zone), and the meter number set at the start.
        StandIn.runUntil { corrections().size() == 1 }
        val request = corrections()[0].asJsonObject
        assertEquals(listOf(10450, 4020), request.getAsJsonArray("vl_indications").map { it.asJsonObject.get("vl_indication").asInt })
        assertEquals(3, request.getAsJsonArray("vl_docs").size())
        assertEquals("0448213", request.get("nm_meter_num").asString)
        // the answer's message dialog (the confirmation dialog before it has no message)
        StandIn.runUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<TextView>(android.R.id.message) != null } == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.endsWith("зарегистрирована"))
    }

    /** The send button, then "Отправить" in the confirmation it asks. */
    private fun send(form: CounterCorrectCheckNumberFragment) {
        form.requireView().findViewById<Button>(R.id.correctionSendButton).performClick()
        // The confirmation is a dialog fragment found by its tag in the form's child fragment
        // manager. Its confirm view is clicked only after its dialog is showing.
        var dialog: CounterCorrectionDialog? = null
        StandIn.runUntil {
            dialog = form.childFragmentManager.findFragmentByTag("counter_correction_confirm") as CounterCorrectionDialog?
            dialog?.dialog?.isShowing == true
        }
        dialog!!.dialog!!.findViewById<View>(R.id.counter_correction_confirm).performClick()
    }
}
