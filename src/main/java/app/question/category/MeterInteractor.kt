/*
 * Runs a question form: it loads accounts and providers, lets the user choose a provider, account
 * and service, validates the fields, and submits them as JSON with uploaded files. Form state is
 * kept in a BehaviorRelay as QuestionState. Each change emits a copy, but attribute objects and
 * the errors list are changed in place and then re-emitted through copy(). Almost every method
 * reads stateRelay.value!!, so the first state from the loading zip in init must arrive before any
 * selection, validation or file call. Network results arrive on the main scheduler before they
 * touch the state.
 */
package app.question.category

import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.utils.Event
import app.client.core.system.files.PickedFile
import app.energy.account.util.ext.ErrorLogger
import app.di.definitions.Constants
import app.navigation.Router
import app.question.api.QuestionApi
import app.client.core.presentation.feature.question.base.BaseQuestionViewModel
import app.question.base.error.FieldError
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

class MeterInteractor(
        questionInteractor: QuestionApi,
        schedulers: SchedulerProvider,
        router: Router
) : BaseQuestionViewModel(questionInteractor, schedulers, router) {

    /**
     * Holds the latest form state; only the hidden stateObservable is exposed, so outside code can
     * observe it but not push into it.
     */
    private val stateRelay: BehaviorRelay<QuestionState> = BehaviorRelay.create()
    val stateObservable: Observable<QuestionState> = stateRelay.hide()
    val redirectEvent = MutableLiveData<Event<RedirectComposed>>()

    override val maxFilesCount = 5
    /**
     * 10485760 bytes is 10 * 1024 * 1024, which matches the 10 MB named in the size-limit toast in
     * addFiles.
     */
    private val maxTotalFileSize = 10485760

    /**
     * Filled once by init and never cleared; selectProvider filters accounts from here and
     * selectAccount looks up providers here.
     */
    private val accounts = ArrayList<CrmLS>()
    private val providers = ArrayList<CrmProvider>()

    init {
        initViewModel()
        currentFilesCount.value = 0

        // Both lists must load before anything is stored or emitted; if either request fails, no
        // state is emitted and the error goes to errorRelay.
        addDisposable(Single.zip(
                questionInteractor.getCrmLSList()
                        .subscribeOn(schedulers.ioScheduler)
                        .observeOn(schedulers.mainScheduler),
                questionInteractor.getProviders()
                        .subscribeOn(schedulers.ioScheduler)
                        .observeOn(schedulers.mainScheduler),
                BiFunction<List<CrmLS>, List<CrmProvider>, Unit> { accounts, providers ->
                    this.accounts.addAll(accounts)
                    this.providers.addAll(providers)
                    stateRelay.accept(
                            QuestionState(
                                    providers = providers,
                                    accounts = accounts
                            )
                    )
                })
                .subscribe({ },
                        { ErrorLogger.logError(it); errorRelay.accept(it) })
        )
    }

    fun selectAccount(ls: CrmLS?) {
        val currentState = stateRelay.value!!

        // A provider is taken from the account only when none is chosen yet. For example, an
        // account with kdProvider 3 and no provider picks the provider with kdProvider 3; first()
        // throws if no such provider is loaded.
        val newProvider = if (ls == null || currentState.provider != null) currentState.provider else {
            providers.first { it.kdProvider == ls.kdProvider }
        }
        // The account error is removed in place from the current state's list.
        if (ls != null && currentState.errors.contains(FieldError.Account)) currentState.errors.remove(FieldError.Account)
        // Choosing or clearing an account keeps the categories and attributes already loaded.
        stateRelay.accept(currentState.copy(provider = newProvider,
                account = ls, isChangeProvider = false))
    }

    fun selectProvider(provider: CrmProvider?) {
        val currentState = stateRelay.value!!

        // newAccounts is null only when provider is null; the copies below then fall back to the
        // full cached list.
        val newAccounts = provider?.let { accounts.filter { it.kdProvider == provider.kdProvider } }
        // The current account survives only if it belongs to the new provider; otherwise it is
        // cleared.
        val account = if (provider != null && currentState.account?.kdProvider == provider.kdProvider)
            currentState.account
        else null

        // Clearing the provider resets every dependent list at once, with no network call.
        if (provider == null) {
            stateRelay.accept(
                    currentState.copy(provider = provider, account = account,
                            accounts = newAccounts ?: accounts,
                            categories = listOf(), attributes = listOf(), faqs = listOf(), documents = listOf(),
                            files = listOf(), isChangeProvider = false)
            )

        } else {
            // The result is copied from currentState as it was read before the request, so state
            // emitted while the request runs is replaced by this copy.
            addDisposable(
                    questionApi.getCategories(provider.kdProvider)
                            .subscribeOn(schedulers.ioScheduler)
                            .observeOn(schedulers.mainScheduler)
                            .subscribe({
                                // isChangeProvider is true only when kdProvider differs from the
                                // previous one: switching from 1 to 2 gives true, while
                                // reselecting 1 gives false.
                                stateRelay.accept(
                                        currentState.copy(provider = provider, account = account,
                                                accounts = newAccounts ?: accounts,
                                                categories = it, attributes = listOf(), faqs = listOf(), documents = listOf(),
                                                files = listOf(), isChangeProvider = provider.kdProvider != currentState.provider?.kdProvider)
                                )
                            }, { ErrorLogger.logError(it) })
            )
        }

    }

    fun selectService(service: CrmService?) {
        val currentState = stateRelay.value!!

        // Clearing the service also turns off attribute rendering and drops the default values.
        if(service == null){
            stateRelay.accept(
                    currentState.copy(service = null, attributes = listOf(), faqs = listOf(), documents = listOf(),
                            files = listOf(), isChangeProvider = false,
                            allowRenderAttributes = false, defaultValues = listOf())
            )
        } else {
            // The FAQ items, attributes and default values are fetched together; all three must
            // succeed, or the error is logged and sent to errorRelay.
            addDisposable(
                    Single.zip(questionApi.getFaqItems(service.crmServiceId),
                            questionApi.getServiceAttributes(service.uuid),
                            questionApi.getDefaultValues(),
                            Function3<List<CrmFAQItem>, CrmServiceAttributes, List<CrmDefaultValues>, QuestionState>
                            { faqs, attributes, defaultValues ->
                                if(!Constants.KD_RESULT_SUCCESS_ORDER.contains(attributes.kdResult)) {
                                    // A kdResult outside the success set shows the server's
                                    // message, but the state is still built from whatever fields
                                    // came back.
                                    toastMessageEvent.postValue(Event(attributes.nmResult))
                                }
                                // Attributes are rendered at once only when the service has no FAQ
                                // items; otherwise resetState must be called to turn rendering on.
                                currentState.copy(
                                        service = service,
                                        attributes = attributes.fields, faqs = faqs, documents = attributes.documents,
                                        isChangeProvider = false, defaultValues = defaultValues,
                                        allowRenderAttributes = faqs.isEmpty()
                                )
                            })
                            .subscribeOn(schedulers.ioScheduler)
                            .observeOn(schedulers.mainScheduler)
                            .subscribe({ stateRelay.accept(it) },
                                    { ErrorLogger.logError(it); errorRelay.accept(it) })
            )
        }

    }

    /**
     * Validates first and only sends when nothing failed. A failed validation re-emits the state
     * so the errors become visible.
     */
    override fun submit() {
        val currentState = stateRelay.value!!
        // The errors list is cleared in place on the current state object before the account check
        // refills it.
        currentState.errors.clear()
        // An account is required only when the provider says prLsLess is false. With no provider,
        // no account error is added.
        if (currentState.provider?.prLsLess == false && currentState.account == null) {
            currentState.errors.add(FieldError.Account)
        }
        // Every attribute's error fields are overwritten here, so errors from an earlier submit
        // are replaced rather than added to.
        currentState.attributes.forEach { attribute ->
            when(attribute) {
                is MultipleValAttribute -> {
                    validateMultipleValues(attribute)
                }
                else -> { attribute.error = validateValue(attribute, attribute.value) }
            }
        }

        // copy() emits a new state object so observers redraw the errors that were written into
        // the attributes above.
        if (currentState.errors.isNotEmpty() || hasErrors(currentState.attributes)) {
            stateRelay.accept(currentState.copy())
        }
        else {
            // Field values are keyed by columnName and serialised as a single JSON string for the
            // request.
            val dataMap = mutableMapOf<String, Any?>()
            val gson = Gson()

            currentState.attributes.forEach { attribute ->
                when(attribute) {
                    is DictAttribute -> {
                        if(attribute.isMultiple) {
                            addMultipleDictValues(attribute, dataMap)
                        }
                        else { addSingleDictValue(attribute, dataMap) }
                    }
                    is TextAttribute -> {
                        // A text attribute is sent as multiple values only if it is flagged
                        // isMultiple and is also a MultipleValAttribute; otherwise its single
                        // value is used.
                        if (attribute.isMultiple && attribute is MultipleValAttribute) {
                            addMultipleTextValues(attribute, dataMap)
                        } else {
                            dataMap[attribute.columnName] = attribute.value
                        }
                    }
                    is BooleanAttribute -> {
                        addBooleanValue(attribute, dataMap)
                    }

                }
            }

            // Validation does not check the provider or the service, so this path relies on both
            // having been selected.
            val provider = currentState.provider!!
            val service = currentState.service!!
            val ls = currentState.account
            val endData = gson.toJson(dataMap)

            // The loading flag is set when the request is subscribed to and cleared in doFinally,
            // on success and on error alike.
            addDisposable(
                    questionApi.sendRequest(provider.idCrmProvider.toInt(), service.uuid, ls?.number ?: "",
                            endData, currentState.files
                    ).subscribeOn(schedulers.ioScheduler)
                            .observeOn(schedulers.mainScheduler)
                            .doOnSubscribe{ loadingState.value = true }
                            .doFinally { loadingState.value = false }
                            .subscribe({
                                // The success value is shown as a toast. The file counter is
                                // reset, and a redirect fires only when an account was chosen,
                                // with the flag true when more than one account was loaded.
                                toastMessageEvent.postValue(Event(it))
                                currentFilesCount.value = 0
                                ls?.let { redirectEvent.postValue(Event(RedirectComposed(it, accounts.size > 1))) }
                            }, {
                                ErrorLogger.logError(it)
                                toastMessageEvent.postValue(Event("Ошибка сервера"))
                            })
            )
        }
    }

    /**
     * Returns true if any plain attribute has a non-empty error, or if any MultipleValAttribute
     * has at least one non-empty entry in its errors list; the loop still visits every attribute
     * after a hit.
     */
    private fun hasErrors(attributes: List<Attribute>): Boolean {
        var found = false
        attributes.forEach { attribute ->
            found = if (attribute is MultipleValAttribute) {
                found || attribute.errors.firstOrNull { it.isNotEmpty() } != null
            } else {
                found || attribute.error.isNotEmpty()
            }
        }
        return found
    }

    /**
     * An empty value fails only when the field is required. A non-empty value is checked only for
     * TextAttribute with a regex, and it must match the whole string: regex "\\d+" passes "12" but
     * fails "12a".
     */
    private fun validateValue(attribute: Attribute, value: String): String {
        var error = ""
        if (value.isEmpty()) {
            if (attribute.isRequired) {
                error = "Поле не должно быть пустым"
            }
        } else if (attribute is TextAttribute) {
            if (attribute.regex.isNotEmpty() && !Regex(attribute.regex).matches(value)) {
                error = "Неправильный формат"
            }
        }
        return error
    }

    /**
     * errors is written by the same index as values, so it must be at least as long as values.
     */
    private fun validateMultipleValues(attribute: MultipleValAttribute) {
        for (index in 0 until attribute.values.size) {
            attribute.errors[index] = validateValue(attribute, attribute.values[index])
        }
    }

    /**
     * Only the first attribute with this title is changed; an unknown title is silently ignored,
     * and no new state is emitted.
     */
    override fun setAttributeValue(title: String?, value: String) {
        val attribute = stateRelay.value!!.attributes.firstOrNull { it.title == title }
        attribute?.value = value
    }

    /**
     * The boolean is stored as the string "true" or "false" in the attribute's value.
     */
    fun setBooleanAttributeByTitle(title: String, value: Boolean) {
        val attribute = stateRelay.value!!.attributes.firstOrNull { it.title == title }
        attribute?.value = value.toString()
    }

    /**
     * Calls cancelQuestion with the file id. On success, it lowers the file counter and removes
     * the file with that id from the state.
     */
    fun deleteFile(id: Long) {
        addDisposable(
                questionApi.cancelQuestion(id)
                        .subscribeOn(schedulers.ioScheduler)
                        .observeOn(schedulers.mainScheduler)
                        .subscribe({
                            currentFilesCount.value = currentFilesCount.value!! - 1
                            val currentState = stateRelay.value!!
                            val files = currentState.files.toMutableList()
                            files.removeAll { it.id == id }
                            stateRelay.accept(currentState.copy(files = files))
                        }, {
                            ErrorLogger.logError(it)
                            currentFilesCount.value = currentFilesCount.value!! - 1

                        })

        )
    }

    /**
     * first() throws if no DictAttribute has the given columnName. Selection flags are copied by
     * index, so the incoming list must be at least as long as the attribute's values.
     */
    fun applyDictChanges(changedItems: Pair<String, List<DictValue>>) {
        val dictAttribute = stateRelay.value!!.attributes.asSequence().filterIsInstance<DictAttribute>()
                .first { it.columnName == changedItems.first }

        dictAttribute.values.forEachIndexed { index, value ->
            value.isSelected = changedItems.second[index].isSelected
        }
        dictAttribute.error = ""

        // The attribute's value becomes the selected entries joined by ", ", which lets the
        // empty-value check in validateValue see whether anything is selected.
        dictAttribute.value = dictAttribute.values.asSequence().filter { it.isSelected }.joinToString (", ")
        stateRelay.accept(stateRelay.value!!.copy())
    }

    /**
     * Throws if no attribute has this columnName or if it is not a MultipleValAttribute; the value
     * is written in place, and no state is emitted.
     */
    fun setMultipleValue(columnName: String, index: Int, value: String) {
        stateRelay.value!!.attributes.firstOrNull { it.columnName == columnName }
                .also { (it as MultipleValAttribute).values[index] = value }

    }

    /**
     * Re-emits the state with allowRenderAttributes turned on, the step selectService leaves for
     * services that have FAQ items.
     */
    fun resetState() {
        val currentState = stateRelay.value!!
        stateRelay.accept(currentState.copy(allowRenderAttributes = true))
    }

    /**
     * The size limit is checked before the count limit, and only the files passed in this call are
     * summed. With 4 files attached and 2 more added, the count of 6 exceeds 5 and only a toast is
     * shown.
     */
    override fun addFiles(newFiles: List<PickedFile>) {
        val currentState = stateRelay.value!!
        val filesCount = newFiles.size + currentState.files.size
        var totalFileSize = 0L
        newFiles.forEach {
            totalFileSize += it.size
        }
        if (totalFileSize > maxTotalFileSize) {
            toastMessageEvent.value = Event("Превышен максимальный размер файлов в 10 МБ")
            return
        }

        if (filesCount > maxFilesCount) {
            toastMessageEvent.postValue(Event("Превышено максимальное количество файлов"))
        } else {
            // The counter is raised before any upload starts; the result handlers below set it
            // again from the actual outcome.
            currentFilesCount.value = filesCount

            addDisposable(Observable.fromIterable(newFiles)
                    .flatMapSingle {
                        // Every file is uploaded with the type of the first document. An empty
                        // documents list makes first() throw inside the stream, which ends it
                        // through the error handler.
                        questionApi.uploadFile(currentState.documents.first().type, it.file)
                    }
                    .observeOn(schedulers.mainScheduler)
                    .toList()
                    .doOnSubscribe { stateRelay.accept(currentState.copy(showProgress = true)) }
                    .subscribe({
                        // Results are added to the files captured before the upload began, and the
                        // counter is set to the new total.
                        stateRelay.accept(currentState.copy(files = currentState.files + it, showProgress = false))
                        currentFilesCount.value = currentState.files.size + it.size
                    }, {
                        // One failed upload discards the whole batch, and the counter goes back to
                        // the number of files attached before this call.
                        stateRelay.accept(currentState.copy(showProgress = false))
                        currentFilesCount.value = currentState.files.size
                        ErrorLogger.logError(it)
                    })
            )
        }
    }
}
