/*
 * Drives a question form in steps: pick a provider or one of the user's accounts, choose a service
 * theme, fill its attributes, attach files and submit. Each step writes into repo.question or the
 * repository's lists. It then calls the API on the io scheduler and pushes the result to the view
 * on the main thread. Every subscription is registered with addDisposableOnDestroy. The shared
 * state is the repository's providers, services, attributes, documents and pending media files,
 * plus the local accounts list and selectedProviderIndex. The chooser callbacks index into lists
 * that loadProviders and the later responses fill, so those responses must arrive first.
 */
package ru.valledex.lkkcomu.presenter.ask_question

import app.askquestion.ui.AskQuestionView
import app.auth.AccountRepository
import app.auth.ranking.RankingRepository
import app.client.core.contracts.askquestion.AskQuestionActions
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.navigation.tabs.NavigationGroup
import app.navigation.screens.AccountsScreen
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import app.client.core.system.files.PickedFile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

class AskQuestionPresenter(
    private val repo: AccountRepository,
    private val rankingRepo: RankingRepository,
    private val router: Router,
    private val cacheInteractor: CacheInteractor
) : BaseMvpPresenter<AskQuestionView>(), AskQuestionActions {

    /**
     * Backs the account chooser; loadProviders and reloadAccounts fill it from the cache, and
     * selectProvider narrows it to one provider.
     */
    private val accounts = arrayListOf<Account>()
    /**
     * -1 means no provider was picked directly; only selectProvider changes it, and
     * highlightProvider acts only while it is still -1.
     */
    private var selectedProviderIndex = -1
    private var filterAccounts = false
    private var errorText: String = ""
    private val sessionHolder = Event(Any())


    /**
     * Handles a pick in the account chooser, so position indexes the local accounts list. It
     * records that account's number and provider on repo.question, then loads the provider's
     * services.
     */
    fun onProviderChosen(position: Int) {
        viewState.setAttrs(arrayListOf())
        viewState.clearFields()
        viewState.hideContent()
        val selectedProviderId = accounts[position].kdProvider
        // Keeps the provider chooser in step with the chosen account when no provider was picked
        // directly.
        highlightProvider(selectedProviderId)
        repo.question.nnLS = accounts[position].accountNumber
        repo.question.idCrmProvider = accounts[position].kdProvider
        addDisposableOnDestroy(repo.userLkkApi.getCrmProviderServicesList(repo.session, selectedProviderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response without data shows a generic error and leaves the theme chooser
                // untouched.
                it.data?.let { data ->
                    repo.setCrmServices(data)
                    viewState.setThemeChooser(repo.crmServices)
                } ?: run {
                    viewState.showError()
                }
            },
                { error ->
                    error.logError()
                    viewState.showError(error)
                }))
    }

    /**
     * Position indexes repo.crmProviders. The provider id and index are always recorded. Only when
     * fromAccounts is true does the method filter accounts and load services.
     */
    fun selectProvider(position: Int, fromAccounts: Boolean) {
        viewState.clearFields()
        viewState.setAttrs(arrayListOf())
        selectedProviderIndex = position
        val provider = repo.crmProviders[position]
        repo.question.idCrmProvider = provider.kdProvider
        filterAccounts = fromAccounts
        if (fromAccounts) {
            val myAccounts = cacheInteractor.accounts
            if (selectedProviderIndex >= 0) {
                accounts.clear()
                // Keeps the cached accounts of the chosen provider; for example, accounts A(5),
                // B(7) and C(5) with provider 5 leave [A, C].
                myAccounts.forEach {
                    if (it.kdProvider == provider.kdProvider) {
                        accounts.add(it)
                    }
                }
            } else {
                accounts.addAll(myAccounts)
            }
            viewState.setAccountChooser(accounts)
            addDisposableOnDestroy(repo.userLkkApi.getCrmProviderServicesList(repo.session, provider.kdProvider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    repo.setCrmServices(it.data)
                    viewState.setThemeChooser(repo.crmServices)
                },
                    { error ->
                        error.logError()
                        viewState.showError(error)
                    }))
        }
    }

    /**
     * Position indexes repo.crmServices. The service uuid must be non-null, or the !! throws
     * before any request is made.
     */
    fun onServiceChosen(position: Int) {
        viewState.clearFields()
        viewState.setAttrs(arrayListOf())
        val crmService = repo.crmServices[position]
        repo.question.idCrmService = crmService.uuidCrmService
        addDisposableOnDestroy(repo.userLkkApi.getCrmGetServiceAttributes(repo.session, crmService.uuidCrmService!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // an error is shown unless the response carried a document list
                    var result = false
                    // Only the first element of data is used. Attributes and documents are handled
                    // independently, so a response with attributes but no documents shows the
                    // attribute list and also an error.
                    it?.data?.run {
                        this.firstOrNull()?.let { response ->
                            response.attributes?.let {
                                repo.setCrmAttributes(it)
                                viewState.showAttrList()
                                viewState.setAttrs(repo.crmAttributes)
                                viewState.showAskButton()
                            }
                            response.documents?.let { documents ->
                                repo.setCrmDocuments(documents)
                                // An empty document list hides the file button but still counts as
                                // a valid response.
                                if (repo.crmDocuments.size > 0) {
                                    viewState.showFileOpenButton()
                                } else {
                                    viewState.hideFileOpenButton()
                                }
                                result = true
                            }
                        }
                    }
                    if (!result) {
                        viewState.showError()
                    }
                },
                { error ->
                    error.logError()
                    viewState.showError(error)
                })
        )
    }

    /**
     * The value field is untyped: this setter stores a list of chosen option ids, while
     * setAttributeText stores a string, in the same field.
     */
    override fun setAttributeValues(position: Int, values: ArrayList<Int>) {
        val currentAttribute = repo.crmAttributes[position]
        currentAttribute.value = values
        repo.crmAttributes[position] = currentAttribute
    }

    override fun setAttributeText(position: Int, text: String) {
        val currentAttribute = repo.crmAttributes[position]
        currentAttribute.value = text
        repo.crmAttributes[position] = currentAttribute
    }

    /**
     * The file is deleted on the server by its idDocument first, and the local list changes only
     * after success. A null idDocument makes the !! throw.
     */
    override fun deleteDocument(position: Int) {
        val document = repo.documentsToSend[position]
        addDisposableOnDestroy(repo.userLkkApi
            .deleteFile(repo.session, document.idDocument!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The entry captured at request time is removed, so earlier removals do not
                    // shift which file is dropped.
                    repo.documentsToSend.remove(document)
                    viewState.showSentFiles(repo.documentsToSend)
                },
                { error ->
                    error.logError()
                    viewState.showError(error)
                })
        )
    }

    fun openFilePicker() {
        viewState.showFilePicker()
    }

    /**
     * Replaces any pending files and starts the one-by-one upload.
     */
    fun onFilesPicked(files: List<PickedFile>) {
        repo.mediaFiles = files
        uploadFiles(repo.mediaFiles)
    }

    // selects the provider of the chosen account unless a provider was picked directly
    fun highlightProvider(kdProvider: Int) {
        // A linear search in which the first provider with a matching kdProvider wins; if none
        // matches, the chooser is left as it is.
        if (selectedProviderIndex == -1) {
            for (i in repo.crmProviders.indices) {
                if (kdProvider == repo.crmProviders[i].kdProvider) {
                    viewState.selectProvider(i)
                    return
                }
            }
        }
    }

    /**
     * Restores the full cached account list, undoing the per-provider filtering done by
     * selectProvider.
     */
    fun reloadAccounts() {
        accounts.clear()
        accounts.addAll(cacheInteractor.accounts)
        viewState.setAccountChooser(accounts)
    }

    // uploads the first file and continues with the rest once it succeeds
    fun uploadFiles(files: List<PickedFile>) {
        // The recursion stops once the list is empty. Each success removes the head of
        // repo.mediaFiles before the next call.
        if (files.isNotEmpty()) {
            viewState.hideError()
            val documentToSend = DocumentToSend()
            documentToSend.name = files[0].name
            // Every file is sent with the document type of the first entry of repo.crmDocuments,
            // so that list must be non-empty, as onServiceChosen fills it.
            addDisposableOnDestroy(
                repo.getSendingFileApi(
                    repo.session,
                    repo.crmDocuments[0].idDocType,
                    documentToSend.name
                )
                    .uploadFile(repo.createBodyFromFile(files.first().file))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it != null) {
                                if (it.isSuccess) {
                                    // The id comes from the first data entry; deleteDocument later
                                    // needs it to be non-null.
                                    documentToSend.idDocument = it.data?.firstOrNull()?.idDocument
                                    repo.documentsToSend.add(documentToSend)
                                    // For example, with three picked files the first success
                                    // leaves two and uploads the next. After the third, loading is
                                    // hidden and the sent list is shown.
                                    repo.mediaFiles.removeAt(0)
                                    if (repo.mediaFiles.size == 0) {
                                        viewState.hideLoading()
                                        viewState.showSentFiles(repo.documentsToSend)
                                    } else {
                                        uploadFiles(repo.mediaFiles)
                                    }
                                } else {
                                    // On a rejected upload, the files already sent are still
                                    // shown, the remaining ones stay in repo.mediaFiles, and the
                                    // server's errText is displayed.
                                    if (repo.documentsToSend.size > 0) {
                                        viewState.hideLoading()
                                        viewState.showSentFiles(repo.documentsToSend)
                                    }
                                    viewState.hideLoading()
                                    viewState.showError(it.errText!!)
                                }
                            } else {
                                viewState.hideLoading()
                                viewState.showError()
                            }
                        },
                        { throwable ->
                            throwable.logError()
                            viewState.hideLoading()
                            viewState.showError()
                        }
                    )
            )
        }
    }

    /**
     * Checks every attribute that has both a pattern and a value, sets errorEnabled to the outcome
     * and writes it back. It returns false if any value fails. Attributes without a pattern or
     * value keep their previous flag. The value is cast to String for matching.
     */
    fun validateAttributeFormats(): Boolean {
        var result = true
        for (i in 0..repo.crmAttributes.size - 1) {
            val attribute = repo.crmAttributes[i]
            attribute.nmFormatRegexp?.let { format ->
                attribute.value?.let { value ->
                    // the pattern arrives with doubled backslashes
                    val regexp = format.replace("\\\\", "\\")
                    // For example, a stored pattern \\d{3} becomes \d{3}. matches requires the
                    // whole value to fit, so "123" passes and "1234" fails.
                    if (!(value as String).matches(regexp.toRegex())) {
                        attribute.errorEnabled = true
                        repo.crmAttributes[i] = attribute
                        result = false
                    } else {
                        attribute.errorEnabled = false
                        repo.crmAttributes[i] = attribute
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns true only when no required attribute is empty. Null and "" count as empty. A message
     * line is built for each empty named field, but only its emptiness is checked, so an empty
     * required attribute with a null nmAttribute does not fail.
     */
    fun validateRequiredFields(attributes: List<CrmAttribute>): Boolean {
        val stringBuilder = java.lang.StringBuilder()
        attributes.forEach {
            if (it.isPrRequired) {
                if (it.value == null || it.value == "") {
                    it.nmAttribute?.let { attrName ->
                        stringBuilder
                            .append("\u041f\u043e\u043b\u0435 \"0$\" \u043d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e".replace("0$", attrName))
                            .append("\n")
                    }
                }
            }
        }
        if (stringBuilder.toString() == "") {
            return true
        }
        return false
    }

    /**
     * Formats are checked before required fields. The question is prepared and sent only when both
     * checks pass; otherwise the method falls through to the error display below.
     */
    fun submitQuestion() {
        if (validateAttributeFormats()) {
            if (validateRequiredFields(repo.crmAttributes)) {
                repo.prepareQuestion()
                viewState.hideError()
                addDisposableOnDestroy(repo.userLkkApi.crmRegContract(repo.session, repo.questionQuery())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it != null) {
                                if (it.isSuccess) {
                                    // Result codes 0 and 1000 are the ones accepted as success;
                                    // any other code shows the server's nmResult.
                                    if (it.data!![0].kdResult == 0 || it.data!![0].kdResult == 1000) {
                                        viewState.hideLoading()
                                        viewState.showSuccess()
                                    } else {
                                        viewState.hideLoading()
                                        viewState.showError(it.data?.firstOrNull()?.nmResult!!)
                                    }
                                } else {
                                    viewState.hideLoading()
                                    viewState.showError(it.errText!!)
                                }
                            } else {
                                viewState.hideLoading()
                                viewState.showError()
                            }
                        },
                        { error ->
                            error.logError()
                            viewState.showError(error)
                        }
                    ))
                // Returning here skips the fallback that repaints the attributes after a failed
                // validation.
                return
            }
        }
        if (errorText != "") {
            viewState.showError(errorText)
        }
        // Re-sending the attributes lets the view show the errorEnabled flags just set by
        // validateAttributeFormats.
        viewState.setAttrs(repo.crmAttributes)
    }


    /**
     * Resets the repository and adds the cached accounts. Once the provider list arrives, it fills
     * the provider and account choosers; a response without data changes nothing.
     */
    fun loadProviders() {
        repo.reset()
        viewState.showStep(5)
        accounts.addAll(cacheInteractor.accounts)
        addDisposableOnDestroy(repo.userLkkApi.getCrmProviderList(repo.session)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    it.data?.let { data ->
                        repo.setCrmProviders(data)
                        viewState.setProviderChooser(repo.crmProviders)
                        viewState.setAccountChooser(accounts)
                    }
                },
                { error ->
                    error.logError()
                    viewState.showError(error)
                }))
    }

    fun ensureAccountsLoaded() {
        // With &&, contentIfNotHandled is read only when the ranking repository reports it is
        // loaded. Otherwise the user is sent to the accounts screen in the ACCOUNTS group.
        if (rankingRepo.isLoaded() && sessionHolder.contentIfNotHandled != null) {
            viewState.showProgress()
        } else {
            router.navigateTo(NavigationGroup.ACCOUNTS, AccountsScreen())
        }
    }
}
