/*
 * Builds the rows of a question's conversation once, at construction: the question row first, then
 * one row per message. If there are messages, getMessagesRead is called in the background. A file
 * tap stores the file and emits downloadFileEvent; the view then calls downloadFile, which passes
 * the file's ids to attachFile. onActionClick asks for quality frames, shows progress while
 * waiting, and either navigates to the assessment screen or emits an error.
 */
package app.question.history2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import app.navigation.screens.QuestionAssessmentScreen
import app.question.api.QuestionApi
import app.remote.config.ConfigValues
import app.util.ext.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The conversation of one question (a CRM service request): the question, then its messages with
 * their files. Opening it marks the messages read; a file is downloaded by the download service;
 * the answer can be rated on the quality-control page.
 */
class MeterReadingMapper(
    composedService: ServiceComposed,
    private val router: Router,
    private val questionApi: QuestionApi,
    private val configValues: ConfigValues,
    private val resourceManager: Context
) : BaseViewModel2() {

    /**
     * Locale.US keeps parsing independent of the device locale; the format is only used by
     * parseDate during init.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    val serviceComposed: LiveData<ServiceComposed> = MutableLiveData(composedService)
    val historyItems: LiveData<List<HistoryItem>> = MutableLiveData()
    val isHistoryEmpty: LiveData<Boolean> = MutableLiveData()
    val isInProgress: LiveData<Boolean> = MutableLiveData(false)
    val error: LiveData<Event<Throwable>> = MutableLiveData()
    val downloadFileEvent: LiveData<Event<DownloadDoc>> = MutableLiveData()

    /**
     * The file waiting between onFileClick and downloadFile; it is null when none is pending.
     */
    private var fileToDownload: DownloadDoc? = null

    init {
        val vlService = composedService.vlService
        // Null messages count as empty, so the list then holds only the question row and
        // isHistoryEmpty is true.
        val messages = vlService.messages.orEmpty()
        (historyItems as MutableLiveData).value =
            listOf<HistoryItem>(QuestionItem(parseDate(vlService.dtCreate), vlService.nmRequest, vlService.docs)) +
                messages.map { MessageItem(it) }
        (isHistoryEmpty as MutableLiveData).value = messages.isEmpty()
        // Runs only when there are messages. The result is ignored and a failure is only logged,
        // never shown through error. A null idRequest is sent as 0.
        if (messages.isNotEmpty()) {
            addDisposable(
                questionApi.getMessagesRead(composedService.crmLs.idService, vlService.idRequest ?: 0L)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ _ -> }, { e -> e.logError() })
            )
        }
    }

    fun onBackClick() {
        router.exit()
    }

    /** The file is fetched once the storage permission is there (see [downloadFile]). */
    fun onFileClick(downloadDoc: DownloadDoc) {
        fileToDownload = downloadDoc
        (downloadFileEvent as MutableLiveData).value = Event(downloadDoc)
    }

    /** Hands the chosen file to the download service, which saves it and notifies when done. */
    fun downloadFile() {
        // Without an earlier onFileClick, or on a second call, nothing happens.
        val file = fileToDownload ?: return
        val composed = serviceComposed.value ?: return
        // Missing ids are sent as 0 and a missing file name as an empty string.
        questionApi.attachFile(
            composed.vlService.idService ?: 0L,
            file.doc.idDoc ?: 0L,
            file.docFile.idFile ?: 0L,
            file.docFile.nmFile.orEmpty(),
            composed.crmLs.kdProvider
        )
        // Clearing the pending file makes repeated calls do nothing until the next file tap.
        fileToDownload = null
    }

    /** Opens the quality-control page of the question, which returns to [ConfigValues.getBaseUrl]. */
    fun onActionClick() {
        val composed = serviceComposed.value ?: return
        // A null idService becomes 0, and the same value goes into the AssessmentComposed of the
        // next screen.
        val idService = composed.vlService.idService ?: 0L
        // Progress is set on subscribe and cleared in doFinally, whether the request succeeds,
        // fails or is disposed.
        addDisposable(
            questionApi.getQualityFrames(idService, configValues.getBaseUrl(), composed.vlService.idRequest ?: 0L, composed.crmLs.kdProvider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (isInProgress as MutableLiveData).value = true }
                .doFinally { (isInProgress as MutableLiveData).value = false }
                .subscribe({ frames ->
                    val frame = frames.firstOrNull { !it.nmLink.isNullOrEmpty() }
                    // Frames with a null or empty link are skipped; for frames [empty link, link
                    // A], link A opens. With none, the error text is the first frame's nmResult,
                    // or load_error when the list is empty or nmResult is null.
                    if (frame != null) {
                        router.navigateTo(QuestionAssessmentScreen(AssessmentComposed(frame.nmLink, idService)))
                    } else {
                        (error as MutableLiveData).value =
                            Event(IllegalStateException(frames.firstOrNull()?.nmResult ?: resourceManager.getString(ru.valledex.lkkcomu.R.string.load_error)))
                    }
                }, { (error as MutableLiveData).value = Event(it) })
        )
    }

    /**
     * Null or unparseable text falls back to the current time, so the question row always has a
     * date.
     */
    private fun parseDate(text: String?): Date =
        text?.let { runCatching { dateFormat.parse(it) }.getOrNull() } ?: Date()
}
