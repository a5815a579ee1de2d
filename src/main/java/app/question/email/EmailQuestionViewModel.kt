/*
 * Drives an email question form: at start it loads the email services and the form attributes
 * together and publishes one combined state through a behavior relay that the screen observes.
 * Later calls (pick account, edit attributes, add or remove files, submit) read the relay's latest
 * value with `!!`, so they throw if called before that first load emits. Added files upload at
 * once and are appended to the state, and `addedFiles` keeps the picked originals for the size
 * limit. Submit validates the account and attributes, sends them as JSON with the uploaded files,
 * and switches to the accounts tab on success; saveState and restoreState carry the account,
 * attribute values and uploaded files across a Bundle.
 */
package app.question.email

import android.os.Bundle
import app.client.core.data.catalog.mapper.toAttributes
import app.navigation.Router
import app.question.api.QuestionApi
import app.client.core.presentation.feature.question.base.BaseQuestionViewModel
import app.question.base.error.FieldError
import app.navigation.tabs.NavigationGroup
import app.navigation.screens.AccountsScreen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.utils.Event
import app.common.util.ext.CounterScale
import app.util.ext.logError
import app.client.core.system.files.PickedFile
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService

class EmailQuestionViewModel(
    questionInteractor: QuestionApi,
    schedulers: SchedulerProvider,
    router: Router
) :
    BaseQuestionViewModel(questionInteractor, schedulers, router) {
    override val maxFilesCount: Int = 10

    /**
     * Holds the latest form state and stays empty until both start-up loads succeed.
     */
    private val stateRelay = BehaviorRelay.create<QuestionStateWithoutCRM>()

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, compared in addFiles with the summed sizes of every
     * picked file, including the new batch.
     */
    private val maxTotalSize = 10 * 1024 * 1024



    /**
     * Picked files whose sizes count toward the total limit; they are matched to uploaded files by
     * name, ignoring case.
     */
    private val addedFiles: MutableList<PickedFile> = mutableListOf()
    private val accounts: MutableList<EmailService> = mutableListOf()
    /**
     * Reused buffer, cleared before each submit fills it.
     */
    private val outputAttrs: ArrayList<Attribute> = ArrayList()
    private val stateObservable: Observable<QuestionStateWithoutCRM> = stateRelay.hide()

    init {
        initViewModel()
        currentFilesCount.value = 0

        // zip emits only after both loads succeed; if either fails, onInitError runs and no state
        // is ever published.
        var d = Single.zip(
            questionInteractor.getEmailServices()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui()),
            questionInteractor.getAttributes()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui()),
            { accountsList, attrs ->
                onAccountsAndAttrsLoaded(accountsList, attrs)
            })
            .subscribe({}, { onInitError(it) })
        addDisposable(d)
    }

    private fun onAccountsAndAttrsLoaded(
        accountsList: List<EmailService>,
        attrs: List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>
    ) {
        this.accounts.addAll(accountsList)
        stateRelay.accept(QuestionStateWithoutCRM(accounts = accountsList, attributes = attrs))
    }

    /**
     * Start-up failures go to errorRelay, while upload and send failures go to errorEvent.
     */
    private fun onInitError(it: Throwable) {
        it.logError()
        errorRelay.accept(it)
    }

    private fun uploadAttachment(it: PickedFile) =
        questionApi.uploadEmailFile(it.file)

    private fun showUploadProgress(state: QuestionStateWithoutCRM, d: Disposable) {
        // Shows progress on the snapshot taken when addFiles began.
        stateRelay.accept(state.copy(showProgress = true))
    }

    /**
     * Builds on the state captured when addFiles started, so the emitted state carries that
     * snapshot's other fields.
     */
    private fun onFilesUploaded(state: QuestionStateWithoutCRM, list: List<FileUploadedEmailRequest>) {
        // drop picked files that are missing from the upload result and from the files already held
        for (i in addedFiles.size - 1 downTo 0) {
            // The loop runs backwards so removeAt does not shift entries not yet visited; for
            // example, picked "Doc.pdf" is kept when the result holds "DOC.PDF".
            if (list.indexOfFirst { addedFiles[i].name.toUpperCase() == it.fileName.toUpperCase() } == -1 &&
                stateRelay.value!!.files.none { addedFiles[i].name.toUpperCase() == it.fileName.toUpperCase() }) {
                addedFiles.removeAt(i)
            }
        }

        val updated = ArrayList(state.files)
        updated.addAll(list)
        stateRelay.accept(
            state.copy(
                files = updated,
                showProgress = false
            )
        )
        currentFilesCount.value = updated.size
    }

    private fun onFilesUploadFailed(state: QuestionStateWithoutCRM, it: Throwable) {
        stateRelay.accept(state.copy(showProgress = false))
        // Resets the counter to the snapshot's file count, undoing the increment made in addFiles.
        currentFilesCount.value = state.files.size
        it.logError()
        errorEvent.value = Event(it)
    }

    private fun matchesFileId(
        fileId: Long,
        file: FileUploadedEmailRequest
    ) = file.id == fileId

    private fun showLoading(d: Disposable) {
        loadingState.value = true
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    private fun onEmailSent(it: RegEmailService) {
        toastMessageEvent.value = Event(it.nmResult)
        // Clears the counter before leaving the form.
        currentFilesCount.value = 0
        router.navigateTabScreen(NavigationGroup.ACCOUNTS, AccountsScreen())
    }

    private fun onEmailSendFailed(it: Throwable) {
        it.logError()
        errorEvent.value = Event(it)
    }


    /**
     * Errors are cleared and refilled on the current state's own list, and each attribute's error
     * text and flag are written in place.
     */
    override fun submit() {
        val state = stateRelay.value!!
        state.errors.clear()

        if (state.account == null) {
            state.errors.add(FieldError.Account)
        }


        for (a in state.attributes) {
            // Example: a required attribute left empty gets the empty-field message; value "abc"
            // with a regexp of \d+ gets the format message; an empty optional attribute gets no
            // error.
            a.nmRegexpError =
                if (a.value.isNullOrEmpty())
                    if (a.isPrRequired) "Поле не должно быть пустым" else null
                else
                    if (!a.nmRegexp.isNullOrEmpty() && !a.value!!.matches(Regex(a.nmRegexp!!)))
                        "Неправильный формат"
                    else null
            a.isErrorEnabled = !a.nmRegexpError.isNullOrEmpty()
        }


        // Sending happens only with no field error and no attribute error.
        if (state.errors.isEmpty() && state.attributes.all { it.nmRegexpError.isNullOrEmpty() }) {
            outputAttrs.clear()
            outputAttrs.addAll(state.attributes.toAttributes())
            val attrsJson = Gson().toJson(outputAttrs)

            val d = questionApi.registerEmail(
                state.account!!.idService,
                attrsJson,
                state.files
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { showLoading(it) }
                .doFinally { hideLoading() }
                .subscribe({ onEmailSent(it) }, { onEmailSendFailed(it) })
            addDisposable(d)
        } else {
            // Re-emits the state so observers redraw the errors that were written in place.
            stateRelay.accept(state.copy())
        }
    }

    fun selectAccount(account: EmailService?) {
        val state = stateRelay.value!!
        // Choosing null keeps the account error. A non-null choice clears it without re-running
        // validation.
        if (account != null) {
            if (state.errors.contains(FieldError.Account)) {
                state.errors.remove(FieldError.Account)
            }
        }
        stateRelay.accept(state.copy(account = account))
    }


    /**
     * The counter drops by one on every call; the file is removed from the state by id, and the
     * first picked file with the same name, ignoring case, is removed from addedFiles.
     */
    fun removeFile(fileId: Long, fileName: String) {
        currentFilesCount.value = currentFilesCount.value!! - 1
        val state = stateRelay.value!!
        val updated = ArrayList(state.files)
        updated.removeIf { matchesFileId(fileId, it) }

        val picked = addedFiles.indexOfFirst { it.name.toUpperCase() == fileName.toUpperCase() }
        if (picked != -1) addedFiles.removeAt(picked)

        stateRelay.accept(
            state.copy(
                files = updated
            )
        )
    }

    fun getStateObservable() = stateObservable

    fun restoreState(savedInstanceState: Bundle) {
        val state = stateRelay.value!!
        // The account is always replaced, so a Bundle without one leaves no account selected.
        val account: EmailService? = savedInstanceState.getParcelable(KEY_SELECTED_ACCOUNT)
        val parcels = savedInstanceState.getParcelableArray(KEY_UPLOADED_FILES)
        // Without saved files the current ones are kept; with them, the saved list replaces them.
        val filesUpdated =
            if (parcels != null) ArrayList<FileUploadedEmailRequest>() else ArrayList(state.files)

        // Restored files replace the files the current state already holds.
        parcels?.forEach { filesUpdated.add(it as FileUploadedEmailRequest) }

        for (a in state.attributes) {
            val value = savedInstanceState.getString(a.nmColumn)
            // An attribute keeps its value unless the Bundle has a string under its nmColumn.
            if (value != null) a.value = value

        }

        stateRelay.accept(
            state.copy(
                account = account,
                files =
                filesUpdated
            )
        )
    }

    fun saveState(outState: Bundle) {
        // Returns without saving when the state has not loaded yet; restoreState reads the same
        // keys.
        val state = stateRelay.value ?: return
        if (state.account != null) {
            outState.putParcelable(KEY_SELECTED_ACCOUNT, state.account)
        }

        for (a in state.attributes) {
            outState.putString(a.nmColumn, a.value)
        }

        outState.putParcelableArray(
            KEY_UPLOADED_FILES,
            state.files.toTypedArray()
        )
    }

    /**
     * Writes the value into the attribute without re-emitting state, and ignores an unknown name;
     * phone-domain values pass through CounterScale.formatPhone first.
     */
    override fun setAttributeValue(attrName: String?, value: String) {
        val state = stateRelay.value!!
        val attribute = state.attributes.firstOrNull { it.nmAttribute == attrName }
        attribute?.let {
            attribute.value =
                if (attribute.isPhoneDomain())
                    CounterScale.formatPhone(value)
                else value
        }
    }

    override fun addFiles(newFiles: List<PickedFile>) {
        val state = stateRelay.value!!

        // Counts uploaded plus new files; for example, 3 uploaded and 8 new gives 11, which is
        // over the 10 limit.
        val currentFilesCount = state.files.size + newFiles.size
        addedFiles.addAll(newFiles)
        val totalSize = addedFiles.fold(0L) { acc, item -> acc + item.size }

        // The size check runs first, and each rejection removes just the new batch from the tail
        // of addedFiles.
        if (totalSize > maxTotalSize) {
            addedFiles.subList(addedFiles.size - newFiles.size, addedFiles.size).clear()
            toastMessageEvent.postValue(Event("Превышен максимальный размер файлов в 10 МБ"))
            return
        }

        if (currentFilesCount > maxFilesCount) {
            addedFiles.subList(addedFiles.size - newFiles.size, addedFiles.size).clear()
            toastMessageEvent.postValue(Event("Превышено максимальное количество файлов"))
            return
        }

        currentFilesCount.let {
            this.currentFilesCount.value = it
        }

        // flatMapSingle runs the uploads concurrently, so toList may not keep the pick order; one
        // failed upload fails the whole batch, and the error path then removes that batch from
        // addedFiles by identity.
        val d = Observable.fromIterable(newFiles)
            .flatMapSingle { uploadAttachment(it) }
            .observeOn(schedulers.ui())
            .toList()
            .doOnSubscribe { showUploadProgress(state, it) }
            .subscribe(
                { onFilesUploaded(state, it) },
                { onFilesUploadFailed(state, it); addedFiles.removeAll { picked -> newFiles.any { it === picked } } })
        addDisposable(d)
    }

    companion object {
        private const val KEY_UPLOADED_FILES = "KEY_UPLOADED_FILES"
        private const val KEY_SELECTED_ACCOUNT = "KEY_SELECTED_ACCOUNT"

    }
}
