/*
 * Drives an order form for a paid catalog service: at creation it runs a promo precalculation and
 * loads the service's fields, default values and document types into an OrderService20State held
 * in a BehaviorRelay. Most setters change the attribute objects inside that state in place, and
 * only some then re-emit a copy so subscribers redraw. Files are checked for size and count,
 * uploaded, and merged into the state. submit validates the attributes, turns them into a JSON map
 * and sends the order with the provider and service ids captured during loading and the current
 * promocode. Promo apply and remove go through the same precalculation request, and their results
 * reach the screen through LiveData fields.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import app.metrics.AppMetricTools
import app.analytics.AppMetricaEvent
import app.catalog.services.CatalogInteractor
import app.catalog.services.PromocodeInteractor
import app.Logger
import app.question.api.QuestionApi
import app.navigation.screens.OrderService20InfoScreen
import app.navigation.Router
import ru.valledex.lkkcomu.utils.Event
import app.client.core.system.files.PickedFile
import app.util.ext.logError
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.subscribeInto
import ru.valledex.lkkcomu.ui.base.subscribeResultInto
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

/**
 * Nearly every public method reads stateRelay.value with !!, so it throws if called before
 * loadServiceAttributes has emitted a state.
 */
class OrderService20ViewModel(
    private val params: OrderService20Args,
    private val questionInteractor: QuestionApi,
    private val catalogInteractor: CatalogInteractor,
    private val promocodeInteractor: PromocodeInteractor,
    private val schedulers: SchedulerProvider,
    private val router: Router,
    private val appMetricTools: AppMetricTools
) : BaseViewModel2() {

    companion object

    /**
     * Set only through setPageIndex; submit passes it to sendOrder, where it becomes the order's
     * paymentMethodId.
     */
    private var pageIndex = 0

    /**
     * Picked files from accepted batches, used only for the 10 MB total size check; entries leave
     * it when an upload fails, when an upload doesn't return them, or through removeFile.
     */
    private val addedFiles: MutableList<PickedFile> = ArrayList()

    /**
     * Raised as soon as a batch is accepted, before its upload finishes, then corrected from the
     * upload result or the failure.
     */
    var currentFilesCount: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Holds the same limit of 10 that addFiles hard-codes; changing one doesn't change the other.
     */
    val maxFiles: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 10 }

    val paymentMethodIds = MutableLiveData<Event<List<PaymentMethodId>>>()

    /**
     * The precalc half stays null until the first precalculation response arrives.
     */
    val precalcState = MutableLiveData<Pair<OrderService20Args, CrmPreCalc?>>().apply {
        value = params to null
    }

    val progressState = ActionLiveData<Boolean>()

    val orderResult = EventLiveData<OrderService20Result>()

    val promoResult = EventLiveData<Unit>()

    val promocodeText = MutableLiveData<String>()
    val promoErrorEvent = MutableLiveData<OrderServiceState>()
    val promoApplied = MutableLiveData<Boolean>()
    val potentialPromoNames = MutableLiveData<Event<List<String>>>()

    val promoProgressState = MutableLiveData<Event<Boolean>>()
    val validationErrorEvent = MutableLiveData<Event<Exception>>()

    /**
     * Sent with every order; it changes only for the initial promocode, an accepted promo, or
     * removal.
     */
    private var currentPromocodeValue: String = ""

    /**
     * Copies of the state share the same mutable attribute objects, so a change made through one
     * copy shows in all of them.
     */
    private val stateRelay: BehaviorRelay<OrderService20State> = BehaviorRelay.create()
    val stateStream: Observable<OrderService20State> = stateRelay.hide()

    /**
     * Stays at -1 and empty until the attribute load returns non-null ids, and sendOrder uses
     * whatever values they hold at that moment.
     */
    private var idCrmProvider: Long = -1L
    private var idCrmService: String = ""

    /**
     * The promo precalculation starts first and needs only params, so it can run before the state
     * exists.
     */
    init {
        applyInitialPromocode()
        currentFilesCount.value = 0
        loadServiceAttributes(params.idService, params.paymentMethods)
    }

    /**
     * Both limits are checked against files already present: with 8 uploaded and 3 new, the
     * pending count is 11 and the batch is rejected as a whole.
     */
    fun addFiles(newFiles: List<PickedFile>) {
        val state = stateRelay.value!!

        val pendingFileCount = state.files.size + newFiles.size

        // The size check sums addedFiles and the new batch, not state.files, and rejects anything
        // over 10,485,760 bytes.
        if ((addedFiles + newFiles).map { it.size }.sum() > 10 * 1024 * 1024L)
        {
            toastMessageEvent.value = Event("Превышен максимальный размер файлов в 10 МБ")
            return
        }

        if(pendingFileCount > 10)
        {
            toastMessageEvent.value = Event("Превышено максимальное количество файлов")
            return
        }

        // The batch is recorded and counted before the upload starts, so a second call made during
        // the upload sees these files.
        addedFiles.addAll(newFiles)

        currentFilesCount.value = pendingFileCount

        // Every file is uploaded with the type of the first document; if documents is empty,
        // first() throws inside the mapper and the error branch undoes the batch.
        val uploadFiles = Observable.fromIterable(newFiles)
            .flatMapSingle { filePicked ->
                questionInteractor.uploadFile(
                    state.documents.first().type,
                    filePicked.file
                )
            }
            .observeOn(schedulers.ui())
            .toList()
            .doOnSubscribe {
                // Progress is shown on the state captured above, and both outcomes also build from
                // that snapshot, not from the relay's latest value.
                stateRelay.accept(state.copy(showProgress = true))
            }
            .subscribe({ files ->
                // drop picked files that did not come back from the upload
                addedFiles.run {
                    // The loop runs backwards so that removeAt doesn't shift entries it hasn't
                    // checked yet.
                    var i = size - 1

                    while (i >= 0) {
                        // File names are compared ignoring case; a picked file of this batch stays
                        // only if some returned upload has the same name.
                        val index = files.indexOfFirst { it.fileName.toUpperCase() == this[i].name.toUpperCase() }
                        // The identity check restricts removal to files of this batch, so earlier
                        // files with unmatched names stay.
                        if (index == -1 && newFiles.any { it === this[i] }) {
                            removeAt(i)
                        }

                        i -= 1
                    }
                }
                stateRelay.accept(
                    state.copy(
                        files = state.files + files,
                        showProgress = false
                    )
                )
                // The count is recomputed from the files actually returned, replacing the
                // optimistic value set before the upload.
                currentFilesCount.value = state.files.size + files.size

            }, { error ->
                error.logError()
                // On failure the whole batch is dropped by identity and the count goes back to the
                // files already in the snapshot.
                addedFiles.removeAll { picked -> newFiles.any { it === picked } }
                currentFilesCount.value = state.files.size
                stateRelay.accept(state.copy(showProgress = false))
            })

        addDisposable(uploadFiles)
    }

    /**
     * The count drops by one even if no file has this id.
     */
    fun removeFile(id: Long) {
        currentFilesCount.value = currentFilesCount.value!! - 1
        stateRelay.value!!.run {
            // For each uploaded file with this id, the first picked file with the same name,
            // compared ignoring case, leaves the size ledger.
            this.files.filter { it.id == id }.forEach { uploaded ->
                val index = addedFiles.indexOfFirst { it.name.toUpperCase() == uploaded.fileName.toUpperCase() }
                if (index != -1) addedFiles.removeAt(index)
            }
            val files = this.files
                .toMutableList()
                .apply {
                    removeAll { it.id == id }
                }
            stateRelay.accept(copy(files = files))
        }
    }

    /**
     * Finds the first DictAttribute with the given column and throws if there is none; selection
     * flags are copied by position, so the new list must be at least as long as attr.values.
     */
    fun updateDictAttribute(changedItems: Pair<String, List<DictValue>>) {
        val attributes = stateRelay.value!!.attributes

        attributes.asSequence()
            .filterIsInstance<DictAttribute>()
            .first { it.columnName == changedItems.first }
            .let { attr ->
                for (i in attr.values.indices) {

                    attr.values[i].isSelected = changedItems.second[i].isSelected

                }

                // Clears the error, and the value becomes the string forms of the selected
                // DictValues joined with ", ".
                attr.error = ""
                attr.value = attr.values
                    .asSequence()
                    .filter { it.isSelected }.joinToString(", ")
            }

        // Because the attribute was changed in place, a copy is re-emitted so that relay
        // subscribers get a new emission.
        stateRelay.value!!.copy().let(stateRelay::accept)
    }

    /**
     * Strings stored by setBooleanValue read back correctly; any string other than "true",
     * ignoring case, becomes false.
     */
    fun putBooleanAttribute(attr: BooleanAttribute, rqbody: MutableMap<String, Any>) {
        rqbody[attr.columnName] = attr.value.toBoolean()
    }

    /**
     * The cast throws if no attribute has this column or if it isn't a MultipleValAttribute; the
     * state isn't re-emitted.
     */
    fun setMultipleValue(columnName: String, valIndex: Int, value: String) {
        (stateRelay.value!!.attributes
            .firstOrNull {
                it.columnName == columnName
            } as MultipleValAttribute)
            .apply {
                values[valIndex] = value
            }
    }

    fun putMultipleValAttribute(attr: MultipleValAttribute, rqbody: MutableMap<String, Any>) {
        val key = attr.columnName
        // Blank entries are dropped, so ["a", "", "b"] is sent as ["a", "b"].
        val value = attr.values.filter { it.isNotEmpty() }.toMutableList()

        rqbody[key] = value
    }


    /**
     * Only the first selected kdDict is added, appended to any list already under the key; the
     * first call for a key starts an empty list, so a selection of kd becomes [kd].
     */
    fun putMultipleDictAttribute(attr: DictAttribute, rqbody: MutableMap<String, Any>) {
        val key = attr.columnName
        val kdDict = attr.values.firstOrNull {
            it.isSelected
        }?.kdDict

        if (kdDict != null) {
            if (!rqbody.containsKey(key)) {
                rqbody[key] = emptyList<Any>()
            }
            val list = rqbody[key] as List<Any>

            rqbody[key] = list + kdDict
        }
    }

    /**
     * Nothing is written when no value is selected, so the key is then absent from the order.
     */
    fun putSingleDictAttribute(attr: DictAttribute, rqbody: MutableMap<String, Any>) {
        val key = attr.columnName
        val value = attr.values.firstOrNull {
            it.isSelected
        }?.kdDict
        if (value != null) {
            rqbody[key] = value
        }
    }

    @JvmName("selectPageIndex")
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * Sets the first attribute with a matching title; the state isn't re-emitted.
     */
    fun setAttributeValueByTitle(title: String?, value: String) {
        with(stateRelay.value!!) {
            attributes.firstOrNull { it.title == title }?.value = value
        }
    }

    /**
     * Stores the value as "true" or "false", the form putBooleanAttribute reads back.
     */
    fun setBooleanValue(title: String, value: Boolean) {
        with(stateRelay.value!!) {
            attributes
                .firstOrNull { it.title == title }?.value = value.toString()
        }
    }

    fun showPromoProgress() {
        promoProgressState.value = Event(true)
    }

    fun hidePromoProgress() {
        promoProgressState.value = Event(false)
    }

    fun submit() {
        val state = stateRelay.value!!


        // Validation writes into the attribute objects themselves: error for single values, the
        // errors list for multiple values.
        state.errors.clear()
        state.attributes.forEach { attr ->
            if (attr is MultipleValAttribute) {
                validateMultipleValues(attr)
            } else attr.error = validateValue(attr, attr.value)
        }

        // The copy is re-emitted so the screen redraws with the new error texts, and nothing is
        // sent.
        if (state.errors.isNotEmpty() || hasErrors(state.attributes)) {
            stateRelay.accept(state.copy())
            return
        }

        val attributesMap = mutableMapOf<String, Any>()
        val gson = Gson()

        state.attributes.forEach { attr ->
            when (attr) {
                is DictAttribute -> {
                    if (attr.isMultiple) {
                        putMultipleDictAttribute(attr, attributesMap)
                    } else {
                        putSingleDictAttribute(attr, attributesMap)
                    }
                }

                is TextAttribute -> {
                    // Only multi-value text attributes are sent as lists, with phone entries
                    // normalised first; other text attributes go in as their raw string.
                    if (attr.isMultiple && attr is MultipleValAttribute) {

                        if (attr.isPhone) {
                            val normalPhone = normalizePhone(attr)
                            putMultipleValAttribute(normalPhone, attributesMap)
                        } else {
                            putMultipleValAttribute(attr, attributesMap)
                        }
                    } else {
                        attributesMap[attr.columnName] = attr.value
                    }
                }

                is BooleanAttribute -> putBooleanAttribute(attr, attributesMap)
            }
        }

        // The attribute map travels as a single JSON string, and the page index fills the payment
        // method slot.
        sendOrder(
            params,
            gson.toJson(attributesMap),
            state.files,
            pageIndex
        )
    }

    private fun sendOrder(
        params: OrderService20Args,
        attributesMap: String,
        filesUploaded: List<FileUploaded>,
        paymentMethodId: Int
    ) {

        // Progress is tied to the subscription: shown on subscribe and hidden in doFinally after
        // both success and error.
        val orderDisposable = catalogInteractor
            .orderService20(
                FilterOrderService20(
                    idCrmProvider,
                    idCrmService,
                    params.nnLs,
                    params.uuidPriceListRow,
                    1,
                    attributesMap,
                    filesUploaded,
                    paymentMethodId
                ),
                currentPromocodeValue
            )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { showOrderProgress() }
            .doFinally { hideOrderProgress() }
            .doOnSuccess { result -> onOrderResult(result, params) }
            .doOnError { onOrderError(it) }

        addDisposable(orderDisposable.subscribeResultInto(orderResult))
    }

    /**
     * Returns true if any single-value attribute has a non-empty error or any multi-value
     * attribute has a non-empty entry in errors.
     */
    fun hasErrors(attrs: List<Attribute>): Boolean {
        var hasErrors = false

        attrs.forEach { attr ->
            if (attr is MultipleValAttribute) {
                hasErrors = hasErrors || attr.errors.firstOrNull { error -> error.isNotEmpty() } != null
            } else {
                hasErrors = hasErrors || attr.error.isNotEmpty()
            }
        }

        return hasErrors
    }

    /**
     * An empty value fails only when the attribute is required, and only text attributes with a
     * regex are format-checked; matches needs the whole string to fit, so regex \d{3} rejects
     * "12a" and "1234".
     */
    fun validateValue(attr: Attribute, value: String): String {
        var errorText = ""
        if (value.isEmpty()) {
            if (attr.isRequired) errorText = "Поле не должно быть пустым"
        } else {
            when (attr) {
                is TextAttribute -> {
                    if (attr.regex.isNotEmpty() && !value.matches(attr.regex.toRegex())) {
                        errorText = "Неправильный формат"
                    }
                }

                else -> {
                }
            }
        }
        return errorText
    }

    /**
     * Writes errors by position, so attr.errors needs at least as many slots as values.
     */
    fun validateMultipleValues(attr: MultipleValAttribute) {
        if (attr.values.size > 0) {
            for (i in 0 until attr.values.size) {
                attr.errors[i] = validateValue(attr, attr.values[i])
            }
        }
    }

    private fun loadServiceAttributes(idService: String, paymentMethods: List<PaymentMethodId>) {

        // Both requests must succeed for a state to appear; the combiner runs off the main thread,
        // so it uses postValue, and ids are kept only when they are non-null.
        val serviceAttributesSingle = Single.zip(
            catalogInteractor.getPaidServiceAttributes(idService),
            questionInteractor.getDefaultValues(),
            { crmServiceAttributes, defaultValues ->
                paymentMethodIds.postValue(Event(paymentMethods))
                crmServiceAttributes.idCrmProvider?.let { this.idCrmProvider = it.toLong() }
                crmServiceAttributes.idCrmService?.let { this.idCrmService = it }
                OrderService20State(crmServiceAttributes.fields, defaultValues, crmServiceAttributes.documents)
            }
        )

        val serviceAttributesDisposable = serviceAttributesSingle
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { progressState.value = true }
            .doFinally { progressState.value = false }
            .subscribe(
                { result ->
                    stateRelay.accept(result)
                },
                { error -> onServiceError(error) }
            )

        addDisposable(serviceAttributesDisposable)
    }

    /**
     * The subscription goes to promoResult instead of the disposable list, and responseProceed
     * runs on the UI scheduler before completion is signalled.
     */
    fun makePrecalcRequest(
        promocode: String?,
        responseProceed: (CrmPreCalc) -> Unit
    ) {
        val catalogPromoParams = CatalogPromoParams(
            params.idService,
            params.uuidPriceListRow,
            promocode
        )

        val disposable = catalogInteractor.usePromocode(catalogPromoParams)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess {
                responseProceed(it)
            }
            .ignoreElement()

        disposable.subscribeInto(promoResult)
    }

    /**
     * With no initial promocode the precalculation runs without one and only offers promo names;
     * otherwise the code is prefilled and checked like a user entry.
     */
    private fun applyInitialPromocode() {
        promoApplied.value = false

        if (params.promocode.isEmpty())
            makePrecalcRequest(null, ::proceedInitialEmptyPromo)
        else {
            promocodeText.value = params.promocode
            currentPromocodeValue = params.promocode
            makePrecalcRequest(currentPromocodeValue) {
                proceedPromo(it, currentPromocodeValue)
            }
        }
    }

    /**
     * Suggested promo names are published only when prPotencialPromo is exactly true.
     */
    private fun proceedInitialEmptyPromo(result: CrmPreCalc) {
        precalcState.value = params to result

        if (result.prPotencialPromo == true) {

            potentialPromoNames.value = Event(result.nmPotencialPromo)
        }
    }

    /**
     * Accepted business errors show nmResult and leave the precalc and the current code unchanged;
     * a response whose prPromocodeCheck isn't true still updates the precalc but shows a generic
     * error and doesn't apply the code.
     */
    private fun proceedPromo(precalc: CrmPreCalc, promoCode: String) {

        if (CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS.contains(precalc.kdResult)) {
            promoErrorEvent.value = OrderServiceState(precalc.nmResult)
            return
        }

        precalcState.value = params to precalc

        if (precalc.prPromocodeCheck != true) {
            promoErrorEvent.value = OrderServiceState()
            return
        } else {
            currentPromocodeValue = promoCode
            promoApplied.value = true
            precalcState.value = precalcState.value?.copy(
                second = precalc
            )
        }
    }


    /**
     * The promocode is checked locally first and the precalculation runs only on completion; only
     * DataValidationException reaches validationErrorEvent, and every error is logged.
     */
    fun applyPromocode(promocode: String) {
        val disposable = promocodeInteractor.validatePromocode(promocode)
            .doOnComplete { makePrecalcRequest(promocode) { proceedPromo(it, promocode) } }
            .doOnError {
                (it as? DataValidationException)?.let { e -> validationErrorEvent.value = Event(e) }
            }
            .subscribe({}, { it.logError() })

        addDisposable(disposable)
    }

    /**
     * Clears the code both on screen and for later orders, and keeps the fresh precalc made
     * without a promo.
     */
    private fun proceedRemovingPromo(precalc: CrmPreCalc) {
        precalcState.value = params to precalc

        promoApplied.value = false
        promocodeText.value = ""
        currentPromocodeValue = ""
    }

    fun removePromo() {
        makePrecalcRequest(null, ::proceedRemovingPromo)
    }

    fun goBack() {
        router.goBack()
    }

    /**
     * Removes parentheses and spaces from every entry, so "(123) 45 67" becomes "1234567"; the
     * copy shares the errors list of the original attribute.
     */
    fun normalizePhone(attr: MultipleValAttribute): MultipleValAttribute {
        val replacedValues = attr.values
            .map {
                it
                    .replace("(", "")
                    .replace(")", "")
                    .replace(" ", "")

            }.toMutableList()

        return MultipleValAttribute(
            values = replacedValues,
            errors = attr.errors,
            maxSize = attr.maxSize,
            regex = attr.regex,
            inputMask = attr.inputMask,
            title = attr.title,
            prRequired = attr.isRequired,
            prEditable = attr.isMultiple,
            columnName = attr.columnName,
            nmAttrType = attr.nmAttrType ?: ""
        )
    }

    /**
     * A non-null idService means the order was created; params.idService must parse as an Int here
     * or navigation throws.
     */
    private fun onOrderResult(result: OrderService20Result, params: OrderService20Args) {
        if (result.idService != null) {
            appMetricTools.reportEvent(AppMetricaEvent.OrderServiceEvent)
            router.navigateTo(
                OrderService20InfoScreen(
                    result.idService,
                    params.idService.toInt(),
                    params.title,
                    params.nnLs
                )
            )
        } else {
            // On an unaccepted order the message is toasted and the file count is reset to 0,
            // while the files in the state stay.
            toastMessageEvent.postValue(Event(result.nmResult.orEmpty()))
            currentFilesCount.value = 0
            Logger.d(result.toString())
        }
    }

    private fun onOrderError(it: Throwable) {
        it.logError()
    }

    private fun showOrderProgress() {
        progressState.value = true
    }

    /**
     * postValue lets this run from any thread, and the error also reaches errorEvent for the
     * screen.
     */
    private fun onServiceError(throwable: Throwable) {
        errorEvent.postValue(Event(throwable))
        throwable.logError()
    }

    private fun hideOrderProgress() {
        progressState.value = false
    }

}
