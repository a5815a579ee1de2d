/*
 * Loads an account's meter counters from the cache or the repositories, combines them with form
 * elements, decimal-format properties and hint texts, and publishes each result into a
 * BehaviorSubject per counter kind that screens observe. sendCounterUpdate picks a loader by the
 * account's provider code. Each loader zips its sources on the IO scheduler, emits into its
 * subject and completes without a value. For Mes counters, correction availability is fetched per
 * counter in the background, and each answer republishes the whole entity. Sending is two steps:
 * saveCounter queues the chosen counter instance, then observeCounters transmits the head of that
 * queue.
 */
package app.counters.transmit

import android.annotation.SuppressLint
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.core.CountersHintProvider
import app.core.Optional
import app.core.toOptional
import account.info.model.AccountDisplay
import account.info.model.AccountDisplayMapper
import app.core.cache.CacheInteractor
import app.question.validation.ElementApi
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType.MES_EMPTY_TRANSACTION
import app.remote.config.ClientInfo
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.domain.exceptions.CountersException
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import timber.log.Timber
import java.util.Calendar

class CountersInteractor constructor(
    private val uiMetadataRepo: ElementApi,
    private val countersHintProvider: CountersHintProvider,
    private val countersRepo: CountersRepository,
    private val countersResources: ClientInfo,
    private val cacheInteractor: CacheInteractor,
    private val counterCorrectionInteractor: MesCounterStore,
    private val counterMoeTransmissionUseCase: MoeCounterTransmitter,
    private val counterMesTransmissionUseCase: CounterMesTransmitter,
    private val accountInfoFormatterUseCase: AccountDisplayMapper
) : MesCounterSource {

    /**
     * Hint text stored by the Mes loader and returned by getTitle. It stays null until a Mes load
     * has reached the zip step.
     */
    private var provider: String? = null

    override fun getTitle(): String? = provider

    fun setProvider(provider: String?) {
        this.provider = provider
    }


    /**
     * Queues of counters waiting to be sent. The Mes queue is filled by saveCounter with exactly
     * one item and read by observeCounters.
     */
    private val moeTransmissionQueue = QueueCache<MoeCountersInfo>()
    private val mesTransmissionQueue = QueueCache<MesCounter>()

    /**
     * A BehaviorSubject replays its latest value, so a screen that subscribes after a load still
     * receives the current counters.
     */
    private val mesCounterSubject: BehaviorSubject<CounterPropertiesEntity<MesCounter>> = BehaviorSubject.create()
    private val moeCounterSubject: BehaviorSubject<CounterPropertiesEntity<MoeCountersInfo>> = BehaviorSubject.create()
    private val tkoCounterSubject: BehaviorSubject<CounterPropertiesEntity<TkoCountersInfo>> = BehaviorSubject.create()

    override fun getCounterInfo(account: Account): Single<AccountDisplay> {
        // fromCallable defers the mapping until subscription, and subscribeOn runs it on the IO
        // scheduler.
        return Single.fromCallable { accountInfoFormatterUseCase.createAccountDisplay(account) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The provider code is checked when this is called, not when the result is subscribed. An
     * unlisted code, for example 3, throws NotImplementedError straight to the caller instead of
     * returning a failing Completable.
     */
    override fun sendCounterUpdate(account: Account): Completable = when (account.kdProvider) {
        2 -> {
            observeMoeCountersCompletable(account)
        }
        5, 1 -> {
            loadMesCountersCompletable(account)
        }
        6 -> {
            loadTkoCountersCompletable(account)
        }
        else -> {
            when (account.kdProvider) {
                10, 12, 13 -> loadMesCountersCompletable(account)
                7 -> loadMesCountersCompletable(account)
                else -> throw NotImplementedError("This account does not support, ${account.kdProvider}")
            }

        }
    }


    /**
     * Sends the counter that saveCounter queued, so saveCounter must complete first. If the queue
     * is empty, the !! throws inside fromCallable and the Single fails with that exception.
     */
    override fun observeCounters(agreed: Boolean) = Single
            .fromCallable { mesTransmissionQueue.peekHead()!! }
            .flatMap { counterMesTransmissionUseCase.transmitMesIndication(CounterMesTransmissionParams(it, agreed)) }
            .doOnSuccess { result ->
                when (result) {
                    is MesChargeNeedToAgree -> {
                        // When the answer is MesChargeNeedToAgree, its prCorrect flag is copied
                        // onto the room counter held by the correction store, if there is one.
                        counterCorrectionInteractor.getCounter()?.let {
                            it.prCorrect = result.prCorrect
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * hide() exposes only the Observable side, so callers cannot push values into the subject.
     */
    override fun observeMoeCounters() = moeCounterSubject.hide()

    override fun observeMesCounters() = mesCounterSubject.hide()

    override fun saveCounter(mesCounter: MesCounter): Completable {
        // defer postpones these steps until subscription, so the lookup below sees the subject's
        // value at that moment.
        return Completable.defer {
            // This runs before the validation below, so the store is updated even when saving then
            // fails. A counter that is not a room counter clears the store.
            counterCorrectionInteractor.setCounter(if (mesCounter.isRoomCounter()) mesCounter else null)
            // The match is by identity (===). The argument must be one of the very instances from
            // the latest emitted entity; an equal copy, or a subject with no value yet, ends in
            // the empty-transaction error.
            return@defer when (val transaction = mesCounterSubject.value?.counters?.firstOrNull { it === mesCounter }) {
                null -> Completable.error(DataValidationException(countersResources.getEmptyTransactionMessage(), MES_EMPTY_TRANSACTION))
                else -> {
                    // replaceItems leaves this single counter at the head of the queue, where
                    // observeCounters picks it up.
                    mesTransmissionQueue.replaceItems(listOf(transaction))
                    Completable.complete()
                }
            }
        }
    }

    /**
     * Returns the elements of the first data entry for the section. Null or empty data becomes a
     * CountersException carrying the response's error code and text.
     */
    private fun loadSectionElements(kdSection: Int): Single<MutableList<Element>> {

        return uiMetadataRepo
                .getExample(kdSection)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    if (it.data != null && it.data!!.size > 0) {
                        val list = mutableListOf<Element>()
                        val data = it.data!![0]
                        // A null element list still succeeds, with an empty list.
                        if (data.elements != null) {
                            list.addAll(data.elements!!)
                        }
                        Single.just(list)
                    } else {
                        Single.error(CountersException(it.errCode, it.errText))
                    }
                }

    }

    /**
     * Looks in the first data entry for the first element whose kdElement equals the given id and
     * returns the vlContent of its first content entry. Any missing link in that chain gives null
     * and a debug log.
     */
    private fun getCounterHint(example: Example, kdSection: Int): String? {
        val element = example.data
                ?.firstOrNull()
                ?.elements
                ?.firstOrNull { it.kdElement == kdSection }
        val text = element?.content?.firstOrNull()?.vlContent

        return if (text != null) {
            text
        } else {
            Timber.d("Can't parse help text, example = %s", example)
            null
        }
    }


    private fun mesCountersSingle(account: Account): Single<MesCountersExample> {
        // A cached example is returned without a network call. defer makes the cache check happen
        // on each subscription rather than when the Single is built.
        return Single.defer {
            cacheInteractor.mesCounterExample?.let {
                return@defer Single.just(it)
            }
            countersRepo.getMesCounters(account.getVlProviderCleared())
        }
    }

    private fun mesIndicationCounterSingle(
        account: Account
    ): Single<IndicationCounterEntity> {
        return Single.defer {
            cacheInteractor.mesIndicationCounter?.let {
                return@defer Single.just(it)
            }
            countersRepo.getIndicationCounter(account.getVlProviderCleared())
        }
    }

    @SuppressLint("CheckResult")
    private fun loadMesCountersCompletable(account: Account): Completable {
        // Only provider code 1 fetches correction availability below. The other codes routed here
        // skip it.
        val isProviderMes = account.kdProvider == 1
        // The zip function returns a Single, so a failing counters response can become an error;
        // the flatMap after the zip unwraps it.
        return Singles
                .zip(loadSectionElements(25),
                        countersRepo.getCounterProperty(account.idService.toString()),
                        mesIndicationCounterSingle(account).toOptional(true),
                        mesCountersSingle(account),
                        uiMetadataRepo.getExample(countersHintProvider.parentElementId())
                ) { elements,
                    counterDecimalPropertyEntity,
                    indicationCounter,
                    mesCountersExample,
                    helpTextExample ->
                    return@zip when {
                        !mesCountersExample.isSuccess -> {
                            Single.error(CountersException(mesCountersExample.errCode, mesCountersExample.errText))
                        }
                        else -> {
                            val listCounters = mesCountersExample.data ?: emptyList()
                            // A missing indication entity leaves sending allowed for now. The loop
                            // below can still switch it off.
                            var isSendAvailable: Boolean = indicationCounter.data?.isAvailable ?: true

                            val integerHint = getCounterHint(helpTextExample, countersHintProvider.integerHintId())
                            val decimalHint = getCounterHint(helpTextExample, countersHintProvider.decimalHintId())
                            setProvider(getCounterHint(helpTextExample, countersHintProvider.meterHintId()))

                            // This must run before isDecimal is read, because it sets
                            // decimalProperty on every counter.
                            updateCounterProperties(counterDecimalPropertyEntity, listCounters, integerHint, decimalHint)
                            // The decimal flag comes from the first counter only, and is false
                            // when the list is empty.
                            val isDecimal = listCounters.firstOrNull()?.decimalProperty?.isDecimal ?: false

                            listCounters.forEach { counter ->
                                //Lets set IndicationCounter into each counter
                                counter.indicationCounterEntity = indicationCounter.data

                                //If at least one counter was not available, we cannot send counters
                                if (isSendAvailable && !counter.isAvailable) {
                                    isSendAvailable = false
                                }
                                // Today's readings for each tariff are copied as strings into the
                                // initial values. Null readings leave the existing initial values
                                // unchanged.
                                counter.vlT1Today?.let { counter.vlT1InitialValue = it.toString() }
                                counter.vlT2Today?.let { counter.vlT2InitialValue = it.toString() }
                                counter.vlT3Today?.let { counter.vlT3InitialValue = it.toString() }
                                //If we can make correction to transaction, lets load this information asynchronously
                                if (counter.isCounterCorrectingAvailable && isProviderMes) {
                                    // This subscription runs outside the returned chain, so it can
                                    // finish after the entity below is emitted. Its errors are
                                    // dropped by NoOpErrorConsumer. The lambda passed in reads the
                                    // variable when the answer arrives, which is after the loop
                                    // has set its final value.
                                    countersRepo
                                            .getMesCorrectionAvailable(account.idService)
                                            .subscribe(CorrectionAvailabilityConsumer(
                                                    counter,
                                                    this,
                                                    elements,
                                                    listCounters,
                                                    isDecimal,
                                                    indicationCounter,
                                                    { isSendAvailable },
                                                    account
                                            ), NoOpErrorConsumer)
                                }
                            }

                            val counters = CounterPropertiesEntity<MesCounter>(
                                    elements,
                                    listCounters,
                                    isDecimalProperty = isDecimal,
                                    indicationCounter = indicationCounter,
                                    isSendAvailable = isSendAvailable
                            )

                            Single.just(counters)
                        }
                    }
                }
                .flatMap { it }
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    // The subject is updated only on success. A failing load leaves the previous
                    // value in place for observers.
                    mesCounterSubject.onNext(it)
                }.ignoreElement()
    }

    /**
     * Derives each counter's integer and fractional digit counts from vlShZnk and stores them in a
     * copy of the shared property. Example: isDecimal true, vlShZnk 6.2 and pokParam null give [6,
     * 2] and isDecimalAvailable true. With isDecimal false, 6.2 gives [6, 0] and
     * isDecimalAvailable false.
     */
    private fun <T : CounterProperties> updateCounterProperties(decimalProperty: CounterPropertyDecimalEntity,
                                                                list: List<T>,
                                                                integerHint: String? = null,
                                                                decimalHint: String? = null) {

        for (listCounter in list) {
            val splitDecimal = if (decimalProperty.isDecimal)
                splitDecimal(listCounter.vlShZnk)
            else
                intArrayOf(listCounter.vlShZnk.toInt(), 0)

            val isFullBox = decimalProperty.isDecimal
            // A null pokParam counts as enabled, the same as 0. Any other value disables the
            // decimal part.
            val isIntegerPartEnabled = if (listCounter.pokParam == null) true else listCounter.pokParam == 0
            val isDecimalEnabled = splitDecimal[1] > 0
            val isDecimalAvailable = isFullBox && isIntegerPartEnabled && isDecimalEnabled
            listCounter.decimalProperty = decimalProperty.copy(decimalProperty.isDecimal,
                    splitDecimal[0], splitDecimal[1])
            listCounter.isDecimalAvailable = isDecimalAvailable
            listCounter.integerHint = integerHint
            listCounter.decimalHint = decimalHint
        }

    }


    /**
     * Splits the float's text form at the first dot, so 8.0 gives [8, 0] and 5.25 gives [5, 25].
     * Text that does not parse as integers, such as the exponent form 1.0E7, lands in the catch
     * block and yields defaultDecimal.
     */
    private fun splitDecimal(vlShZnk: Float): IntArray {
        return try {
            val charArray = vlShZnk.toString().split('.', ignoreCase = true, limit = 2)
            when {
                charArray.isEmpty() -> {
                    defaultDecimal()
                }
                charArray.size == 1 -> {
                    intArrayOf(charArray[0].toInt(), 0)
                }
                else -> {
                    intArrayOf(charArray[0].toInt(), charArray[1].toInt())
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            defaultDecimal()
        }

    }

    private fun defaultDecimal() = intArrayOf(100, 100)


    private fun moeCountersSingle(account: Account): Single<MoeCountersInfoExample> {
        return Single.defer {
            cacheInteractor.moeCounterExample?.let {
                return@defer Single.just(it)
            }

            // A null vlProvider is sent as an empty string. The Mes path uses getVlProviderCleared
            // instead.
            countersRepo.getMoeCounters(account.vlProvider ?: "")
        }
    }

    private fun observeMoeCountersCompletable(account: Account): Completable {

        return Singles.zip(
                loadSectionElements(35),
                countersRepo.getCounterProperty(account.idService.toString()),
                moeCountersSingle(account),
                uiMetadataRepo.getExample(107)
        ) { elements,
            counterDecimalPropertyEntity,
            moeCountersInfoResponse,
            helpTextExample ->
            val data = moeCountersInfoResponse.data.orEmpty()
            val integerHint = getCounterHint(helpTextExample, 96)
            val decimalHint = getCounterHint(helpTextExample, 334)
            updateCounterProperties(counterDecimalPropertyEntity, data, integerHint, decimalHint)
            val isDecimal = data.firstOrNull()?.decimalProperty?.isDecimal ?: false
            // Sending is allowed if at least one counter has no error, and never for an empty
            // list. This differs from the Mes rule, where every counter must be available.
            val isSendAvailable = data.firstOrNull { !it.hasError() } != null
            val counters = CounterPropertiesEntity<MoeCountersInfo>(
                    elements,
                    data,
                    isDecimal,
                    indicationCounter = Optional.empty(),
                    isSendAvailable = isSendAvailable
            )

            return@zip counters
        }
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    moeCounterSubject.onNext(it)
                }.ignoreElement()
    }

    private fun tkoCountersSingle(account: Account): Single<TkoCountersInfoExample> {
        return Single.defer {
            cacheInteractor.tkoCounterExample?.let {
                return@defer Single.just(it)
            }

            countersRepo.getTkoCounters(account.vlProvider ?: "")
        }
    }

    private fun loadTkoCountersCompletable(account: Account): Completable {
        return Singles.zip(
                loadSectionElements(45),
                countersRepo.getCounterProperty(account.idService.toString()),
                tkoCountersSingle(account),
                uiMetadataRepo.getExample(107)

        ) { elements, counterDecimalPropertyEntity, moeCountersInfoResponse, helpTextExample ->

            val data = moeCountersInfoResponse.data.orEmpty()
            // No hint texts are passed here, so both hints are set to null on these counters.
            updateCounterProperties(counterDecimalPropertyEntity, data)
            val isDecimal = data.firstOrNull()?.decimalProperty?.isDecimal ?: false
            val isSendAvailable = data.firstOrNull { !it.hasError() } != null
            val counters = CounterPropertiesEntity<TkoCountersInfo>(
                    elements,
                    data,
                    isDecimal,
                    indicationCounter = Optional.empty(),
                    isSendAvailable = isSendAvailable
            )

            return@zip counters
        }.subscribeOn(Schedulers.io())
                .doOnSuccess {
                    tkoCounterSubject.onNext(it)
                }.ignoreElement()
    }

    /**
     * Handles one counter's correction-availability answer. It fills in the correction period and
     * republishes the entity built from the same elements and list, with the send flag read at
     * that moment.
     */
    private class CorrectionAvailabilityConsumer(
            private val mesCounter: MesCounter,
            private val countersInteractor: CountersInteractor,
            private val elements: MutableList<Element>,
            private val data: List<MesCounter>,
            private val isDecimalProperty: Boolean,
            private val indicationCounter: Optional<IndicationCounterEntity>,
            private val isSendAvailable: () -> Boolean,
            private val account: Account
    ) : Consumer<Optional<MesCounterCorrectionAvailableEntity>> {
        override fun accept(t: Optional<MesCounterCorrectionAvailableEntity>) {

            // An empty Optional sets the counter's property to null and leaves counterAddress
            // unchanged.
            val counterAvailabilityProperty = t.data?.also {
                it.dateStart = mesCounter.nnPeriodStart
                // auxParam shortens the window from its end. For example, start 15, end 25 and
                // auxParam 3 give a window of days 15 to 22, so on day 10 the period is disabled.
                it.dateEnd = mesCounter.nnPeriodEnd - it.auxParam
                val dateStart = mesCounter.nnPeriodStart
                val dateEnd = mesCounter.nnPeriodEnd - it.auxParam
                val dayCurrentMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                it.countersPeriodEnabled = true

                // Day-of-month comparison. For a start after the end, such as 20 and 5, days 20 to
                // the month's end and 1 to 5 are enabled, and day 10 is not.
                if (dateStart <= dateEnd) {
                    if (dayCurrentMonth !in dateStart..dateEnd) {
                        it.countersPeriodEnabled = false
                    }
                } else {
                    // the period runs over the end of the month:
                    // from dateStart to the month's end and from its start to dateEnd
                    val containsStartDate = dayCurrentMonth >= dateStart || dayCurrentMonth <= dateEnd
                    if (!containsStartDate) {
                        it.countersPeriodEnabled = false
                    }
                }

                mesCounter.counterAddress = account.accountAddress

            }
            mesCounter.counterCorrectAvailabilityProperty = counterAvailabilityProperty
            // Each answer emits a full new entity, so with several correctable counters observers
            // get one extra emission per answer.
            countersInteractor.mesCounterSubject.onNext(CounterPropertiesEntity(
                    elements,
                    data,
                    isDecimalProperty,
                    indicationCounter,
                    isSendAvailable()
            ))
        }
    }


    /**
     * Discards errors from the background correction requests, so a failed request leaves that
     * counter without correction data and raises no error.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
