/*
 * Exercises the Support features against one server started for the whole class: the CRM question
 * form, the e-mail question, the question history with its download and rating, and the older
 * ask-question screen. Because the server lives across tests, its list of questions grows from
 * test to test. Each test therefore counts questions before it submits and checks the count only
 * against that starting number. Before each test a user is signed in through
 * RegistrationFormsRepo, and after it the main looper is drained and Koin is stopped. View models
 * and presenters are driven directly, while server state is read as JSON to prove what was sent.
 */
package ru.valledex.lkkomu.tmk

import app.question.category.CategoryTabFragment
import app.question.category.QuestionFormFragment
import app.question.category.QuestionState
import app.question.email.EmailQuestionViewModel
import app.question.email.QuestionStateWithoutCRM
import app.question.history2.AssessmentViewModel
import app.question.history2.MessageItem
import app.question.history2.MeterReadingMapper
import app.question.history2.QuestionHistoryViewModel
import app.auth.AccountRepository
import app.client.core.system.files.PickedFile
import app.core.cache.CacheInteractor
import app.questions.redirect.RedirectFragment
import auth.lorlavan.interactor.RegistrationFormsRepo
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.shadows.ShadowEnvironment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Router
import app.navigation.screens.QuestionHistoryDetailsScreen
import app.question.history.AssessmentWebFragment
import app.question.history.QuestionHistoryDetailsFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import r.b.b.questionhistory.QuestionHistoryFragment
import ru.valledex.lkkcomu.services.download_service.DownloadService
import ru.valledex.lkkcomu.services.download_service.NotificationService
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import ru.valledex.lkkcomu.view.ask_question.AskQuestionFragment
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The Support tab - the CRM question form, the e-mail question, the history, the rating page - and the older ask-question screen. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {

    /**
     * Class-wide set-up: the server and its settings are shared by every test in this class.
     */
    companion object {
        /**
         * Assigned in startServer before any test runs.
         */
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The seed edit below changes this running server's settings for all tests in the
            // class.
            server = StandIn.start()
            // spinners report a changed selection as on a device, not each setSelection call
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
            // the CRM form; the e-mail question is its placeholder when this is off
            server.state().seed.getAsJsonObject("settings").addProperty("CRM20_INTEGRATION", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared again so that later test classes get Robolectric's default
            // spinner behaviour.
            System.clearProperty("robolectric.useRealSpinnerSelection")
            StandIn.stop()
        }
    }

    /**
     * A getter rather than a stored value, because Koin is stopped after each test and started
     * again, so a cached context would belong to a stopped test.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Counts the questions the server holds in its seed, and tests compare this count with one
     * taken before they submit.
     */
    private fun questions() = server.state().list(server.state().seed, "crm_questions").size()

    @Before
    fun signIn() {
        // blockingAwait makes the sign-in finish before the test body starts, so every test begins
        // signed in.
        koin.get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
    }

    @After
    fun tearDown() {
        // the screens' posted work runs here, not in the next test's set-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Runs after the looper is idle, so posted work cannot reach a stopped Koin.
        stopKoin()
    }

    @Test
    fun supportTabAsksAQuestionThroughTheCrmFormAndRefusesAnEmptyOne() {
        // setup() takes the activity through create, start and resume, so its fragments and
        // navigation exist.
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_main_support
        var form: QuestionFormFragment? = null
        // The form is nested three levels deep (RedirectFragment, then CategoryTabFragment, then
        // QuestionFormFragment), each in its parent's child fragment manager, and it appears only
        // after posted work, so the search is repeated until it succeeds.
        StandIn.runUntil {
            val redirect = main.supportFragmentManager.fragments.firstOrNull { it is RedirectFragment }
            val tab = redirect?.childFragmentManager?.fragments?.firstOrNull { it is CategoryTabFragment }
            form = tab?.childFragmentManager?.fragments?.firstOrNull { it is QuestionFormFragment } as QuestionFormFragment?
            form != null
        }
        val vm = form!!.viewModel
        var state: QuestionState? = null
        // Each emission replaces state, so every later wait and assert reads the newest state.
        vm.stateObservable.subscribe { state = it }
        StandIn.runUntil { state != null }
        // The server's seed offers two providers and two accounts, listed in this order.
        assertEquals(2, state!!.providers.size)
        assertEquals(listOf("700100201", "80020117"), state!!.accounts.map { it.number })

        // Picking a provider is what triggers the load of its categories, so they are awaited
        // next.
        vm.selectProvider(state!!.providers.first { it.kdProvider == 3L })
        StandIn.runUntil { state!!.categories.isNotEmpty() }
        assertEquals(listOf("Показания счётчиков", "Квитанции и оплата"), state!!.categories.map { it.categoryName })
        vm.selectAccount(state!!.accounts.first())
        // Choosing the first service of the first category loads that service's attributes and
        // FAQs.
        vm.selectService(state!!.categories.first().services.first())
        StandIn.runUntil { state!!.attributes.isNotEmpty() }
        assertEquals(2, state!!.faqs.size)

        // the question text is required: nothing goes to the server without it
        val before = questions()
        vm.submit()
        // Gives any request time to reach the server, so that an unchanged count proves nothing
        // was sent.
        StandIn.settle(500)
        // The error lands on the attribute whose column is NM_QUESTION.
        assertEquals("Поле не должно быть пустым", state!!.attributes.first { it.columnName == "NM_QUESTION" }.error)
        assertEquals(before, questions())

        // Attributes are addressed by their label, not by their column name.
        vm.setAttributeValue("Текст вопроса", "Показания за май не приняты")
        vm.setAttributeValue("E-mail для ответа", "ivanov@mail.example")
        vm.submit()
        StandIn.runUntil { questions() == before + 1 }
        // The toast event comes after the server has stored the question, and peekContent reads it
        // without marking it handled.
        StandIn.runUntil { vm.toastMessageEvent.value != null }
        assertTrue(vm.toastMessageEvent.value!!.peekContent().endsWith("зарегистрировано"))

        // a provider that takes questions without an account (pr_ls_less)
        vm.selectProvider(state!!.providers.first { it.prLsLess })
        // Both conditions are needed, because the categories of the previous provider are still in
        // state until the switch goes through.
        StandIn.runUntil { state!!.provider!!.prLsLess && state!!.categories.isNotEmpty() }
        // An account-free provider clears the chosen account.
        assertNull(state!!.account)
        vm.selectService(state!!.categories.first().services.first())
        StandIn.runUntil { state!!.attributes.isNotEmpty() }
        vm.setAttributeValue("Адрес и описание", "Нет света в доме 5 по ул. Ленина")
        vm.submit()
        // before + 2 counts this question together with the one sent above.
        StandIn.runUntil { questions() == before + 2 }
    }

    @Test
    fun emailQuestionNeedsAnAccountThenIsSent() {
        // The view model is taken straight from Koin, with no screen around it.
        val vm = koin.get<EmailQuestionViewModel>()
        var state: QuestionStateWithoutCRM? = null
        vm.getStateObservable().subscribe { state = it }
        StandIn.runUntil { state != null }
        assertEquals(2, state!!.accounts.size)
        // The e-mail form has exactly these two fields, in this order.
        assertEquals(listOf("NM_QUESTION", "NM_EMAIL"), state!!.attributes.map { it.nmColumn })

        val before = questions()
        vm.submit()
        StandIn.settle(300)
        // single() fails unless the missing account is the only error.
        assertEquals("Выберите лицевой счёт", state!!.errors.single().message)
        assertEquals(before, questions())

        // The second account is chosen, and any account fills the requirement.
        vm.selectAccount(state!!.accounts[1])
        vm.setAttributeValue("Текст вопроса", "Прошу выслать акт сверки")
        vm.setAttributeValue("E-mail для ответа", "ivanov@mail.example")
        vm.submit()
        StandIn.runUntil { questions() == before + 1 }
    }

    @Test
    fun historyListsTheAccountsQuestionsAndOpensAConversation() {
        // The same CrmLS value feeds both the history and, below, the conversation.
        val crmLs = CrmLS("700100201", 1L, 3L, 5001L, 31L)
        // parametersOf hands the CrmLS to the Koin definition of the view model.
        val history = koin.get<QuestionHistoryViewModel> { parametersOf(crmLs) }
        // A fixed pattern and Locale.US make the parsed dates independent of the device locale.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        history.setCustomPeriod(day.parse("2024-01-01")!!, day.parse("2024-12-31")!!)
        // Within this range the server holds two questions for the account.
        StandIn.runUntil { history.historyLiveData.value?.vlServiceList?.size == 2 }
        // a period without questions gives an empty list
        history.setCustomPeriod(day.parse("2023-01-01")!!, day.parse("2023-02-01")!!)
        StandIn.runUntil { history.historyLiveData.value?.vlServiceList?.isEmpty() == true }

        // Switching back must load the two questions again, which shows a period change reloads
        // and does not keep the empty result.
        history.setCustomPeriod(day.parse("2024-01-01")!!, day.parse("2024-12-31")!!)
        StandIn.runUntil { history.historyLiveData.value?.vlServiceList?.size == 2 }
        // Picked by its id, so the test does not depend on the order of the list.
        val answered = history.historyLiveData.value!!.vlServiceList.first { it.idService == 6101L }
        // MeterReadingMapper, built from the account and the chosen question, exposes that
        // conversation's items.
        val conversation = koin.get<MeterReadingMapper> { parametersOf(ServiceComposed(crmLs, answered)) }
        assertEquals(2, conversation.historyItems.value!!.size)
        // Index 1, the second item, must be a message.
        assertTrue(conversation.historyItems.value!![1] is MessageItem)
        assertFalse(conversation.isHistoryEmpty.value!!)
        // opening the conversation marks its messages read on the server
        StandIn.runUntil {
            // Reads the server state directly: the first stored question's first message must have
            // its pr_readed flag set.
            val q = server.state().list(server.state().seed, "crm_questions")[0].asJsonObject
            q.getAsJsonArray("vl_message")[0].asJsonObject.get("pr_readed").asBoolean
        }
    }

    @Test
    fun historyScreenHidesTheEmptyTextForAListAndAConversationDownloadsAFileAndRatesTheAnswer() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // Navigates through the app's Router, the way the screens themselves move.
        koin.get<Router>().navigateTo(QuestionHistoryDetailsScreen(CrmLS("700100201", 1L, 3L, 5001L, 31L), true))
        var details: QuestionHistoryDetailsFragment? = null
        // The wait ends only once the details fragment is shown and its view model has loaded a
        // history.
        StandIn.runUntil { details = shown(main); details?.getViewModel<QuestionHistoryViewModel>()?.historyLiveData?.value != null }
        val empty = details!!.requireView().findViewById<View>(R.id.emptyPeriodMessage)
        val list = details!!.requireView().findViewById<RecyclerView>(R.id.rvQuestions)
        // a period without questions shows the empty text, one with questions only the list
        val history = details!!.getViewModel<QuestionHistoryViewModel>()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        history.setCustomPeriod(day.parse("2023-01-01")!!, day.parse("2023-02-01")!!)
        // An empty period shows the message and hides the list.
        StandIn.runUntil { empty.visibility == View.VISIBLE }
        history.setCustomPeriod(day.parse("2024-01-01")!!, day.parse("2024-12-31")!!)
        // Both conditions are needed, because the list can turn visible before its adapter holds
        // the two questions.
        StandIn.runUntil { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 2 }
        // Checked after the list shows, so the empty message must be hidden by then.
        assertEquals(View.GONE, empty.visibility)

        // the answered question: its operator's message carries a file
        list.findViewHolderForAdapterPosition(history.historyLiveData.value!!.vlServiceList.indexOfFirst { it.idService == 6101L })!!
            .itemView.performClick()
        var conversation: QuestionHistoryFragment? = null
        var download: View? = null
        StandIn.runUntil {
            conversation = shown(main)
            // Scrolling to position 1 makes the RecyclerView bind the second item, the operator's
            // message, so that its download button enters the view tree.
            conversation?.view?.findViewById<RecyclerView>(R.id.rvHistory)?.scrollToPosition(1)
            // find searches the whole view tree, because the button sits inside a bound row and
            // not directly under the fragment's view.
            download = conversation?.view?.let { find(it, R.id.btnDownload) }
            download != null
        }
        download!!.performClick()
        // the user grants the storage permission the download asks for
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // a device's shared storage holds the Downloads folder
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // Sets the shared-storage root to the parent of Downloads, so the public Downloads folder
        // lies under it.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        val file = File(downloads, "akt.pdf")
        // Robolectric queues started services, and the sequence takes them in order, skipping
        // others until the DownloadService intent; the sequence ends at null, so first() fails if
        // none was started.
        val service = generateSequence { shadowOf(main.application).nextStartedService }
            .first { it.component?.className == DownloadService::class.java.name }
        // startCommand(0, 1) hands the service start id 1, which the stopSelfId check below looks
        // for.
        val downloader = Robolectric.buildService(DownloadService::class.java, service).create().startCommand(0, 1).get()
        StandIn.runUntil { file.exists() }
        // The saved file must begin with the PDF signature, so the server's bytes were written
        // out.
        assertTrue(file.readText().startsWith("%PDF"))
        // the finished download stops the service; a tap on its notification opens the file and
        // stops that service too
        StandIn.runUntil { shadowOf(downloader).stopSelfId == 1 }
        // single() fails unless exactly one notification is shown, and savedIntent is the intent
        // that the notification's PendingIntent wraps.
        val tap = shadowOf(shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        // The notification intent is delivered to NotificationService with start id 1.
        val opener = Robolectric.buildService(NotificationService::class.java, tap).create().startCommand(0, 1).get()
        // The service must have started a view activity for the file, and stopped itself with that
        // same id.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main.application).nextStartedActivity.action)
        assertEquals(1, shadowOf(opener).stopSelfId)

        // "Оценить ответ" opens the rating page, which comes back to the app's server when done
        conversation!!.requireView().findViewById<View>(R.id.btnAction).performClick()
        var rating: AssessmentWebFragment? = null
        StandIn.runUntil { rating = shown(main); rating != null }
        val page = rating!!.requireView().findViewById<WebView>(R.id.assessmentWebView)
        // The page's URL carries a back parameter, and both sides are trimmed of trailing slashes
        // so that a slash alone does not fail the compare.
        val back = Uri.parse(shadowOf(page).lastLoadedUrl).getQueryParameter("back")!!
        assertEquals(server.baseUrl().trimEnd('/'), back.trimEnd('/'))
        // Calling the WebView client directly acts as if the page had navigated to the back
        // address.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, back)
        // The rating page must be gone and the conversation must be shown again.
        StandIn.runUntil { shown<AssessmentWebFragment>(main) == null && shown<QuestionHistoryFragment>(main) != null }
    }

    /**
     * Returns the most recently added fragment of type T that has a view, so fragments without a
     * view yet, or with a destroyed one, are skipped.
     */
    private inline fun <reified T : Fragment> shown(main: TmkUserProfileActivity): T? =
        main.supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T?

    private fun find(view: View, id: Int): View? = if (view.id == id) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), id) } }

    /**
     * Drives the presenter of AskQuestionFragment through provider, account and service, then
     * sends a question with an attached file.
     */
    @Test
    fun olderAskQuestionScreenRefusesAnEmptyQuestionThenSendsItWithAFile() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // The fragment reads the cached accounts, so they must be loaded before it is added.
        StandIn.runUntil { koin.get<CacheInteractor>().accounts.isNotEmpty() }
        val fragment = AskQuestionFragment()
        // commitNow adds the fragment at once, so its view and presenter exist on the next line.
        main.supportFragmentManager.beginTransaction().add(R.id.fragmentHost, fragment).commitNow()
        val presenter = fragment.presenter
        // AccountRepository holds the draft question together with the providers, services,
        // attributes and documents the presenter loads.
        val draft = koin.get<AccountRepository>()
        StandIn.runUntil { draft.crmProviders.size == 2 }

        // Providers are chosen by index, so the index of the one with kdProvider 3 is looked up.
        presenter.selectProvider(draft.crmProviders.indexOfFirst { it.kdProvider == 3 }, true)
        StandIn.runUntil { draft.crmServices.size == 2 }
        presenter.onProviderChosen(0)
        // Choosing the account at index 0 fills the draft's account number.
        StandIn.runUntil { draft.question.nnLS == "700100201" }
        presenter.onServiceChosen(draft.crmServices.indexOfFirst { it.uuidCrmService == "svc-readings" })
        // The service's two attributes and its document types must arrive before the fields are
        // filled.
        StandIn.runUntil { draft.crmAttributes.size == 2 && draft.crmDocuments.isNotEmpty() }
        val fields = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.attributes_list)
        // The attributes list on screen shows the same two fields.
        StandIn.runUntil { fields.adapter?.itemCount == 2 }

        // both fields are required: nothing is sent while they are empty
        val before = questions()
        presenter.submitQuestion()
        // Gives any request time to arrive, so the unchanged count proves nothing was sent.
        StandIn.settle(500)
        assertEquals(before, questions())

        // A real temporary file, so that its length and content exist for the upload.
        val photo = File.createTempFile("meter", ".jpg").apply { writeText("photo") }
        presenter.onFilesPicked(listOf(PickedFile(photo, "meter.jpg", photo.length())))
        // The picked file must reach the draft's documents to send.
        StandIn.runUntil { draft.documentsToSend.size == 1 }
        // Attributes are set by their position in the draft's attribute list.
        presenter.setAttributeText(0, "Показания за май не приняты")
        presenter.setAttributeText(1, "ivanov@mail.example")
        presenter.submitQuestion()
        StandIn.runUntil { questions() == before + 1 }
        // The newest question is the last one stored, and its JSON must carry both the text and
        // the file's name.
        val sent = server.state().list(server.state().seed, "crm_questions").last().asJsonObject.toString()
        assertTrue(sent.contains("Показания за май не приняты"))
        assertTrue(sent.contains("meter.jpg"))
    }

    @Test
    fun ratingPageClosesWhenItLeavesItsSite() {
        // Built from a rating URL and the question id.
        val vm = koin.get<AssessmentViewModel> {
            parametersOf(AssessmentComposed("https://quality.provider.example/rate?id=6101", 6101L))
        }
        // evalId comes from the URL's id query parameter.
        assertEquals("6101", vm.evalId.value)
        vm.parseEvalUrl("https://quality.provider.example/rate/step2")
        // A further page on the same site leaves destination empty, while a URL on another host
        // sets it.
        assertNull(vm.destination.value)
        vm.parseEvalUrl("http://127.0.0.1/back")
        assertTrue(vm.destination.value != null)
    }
}
