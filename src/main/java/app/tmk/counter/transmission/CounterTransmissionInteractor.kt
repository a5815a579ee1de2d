/*
 * Implements the meter API on top of account, counter, account-info and UI-metadata repositories.
 * Most calls pass straight to the counter repository, with one error remapped on transfer.
 * getCounters zips four sources, copies UI hint texts and digit layouts onto every history entry
 * and meter, and returns the history first, then the meters of all linked accounts. Digit layout
 * is set in two steps that must run in order: applyDecimalHints fills decimalProperty, then
 * applyDecimalProperties derives integerCount and decimalCount from it.
 */
package app.tmk.counter.transmission

import app.account.interactor.AccountInteractor
import app.catalog.mapper.DecimalFormatter
import app.question.validation.ElementApi
import io.reactivex.Single
import io.reactivex.functions.Function4
import app.core.CountersHintProvider
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter
import ru.valledex.lkkomu.tmk.domain.exception.payment.AnomalyConsumptionLimitException
import timber.log.Timber
import tmk.data.account.TmkAccountRepository
import tmk.data.counter.TmkCounterRepository

internal class CounterTransmissionInteractor(
    private val accountInteractor: AccountInteractor,
    private val countersRepo: TmkCounterRepository,
    private val accountInfoRepo: TmkAccountRepository,
    private val uiMetadataRepo: ElementApi,
    private val counterHintProvider: CountersHintProvider
) : CounterTransmissionApi {

    /**
     * A getter, so every use asks the account interactor again instead of holding one account.
     */
    private val accountToAct get() = accountInteractor.getAccountToAct()

    /**
     * Falls back to an empty string when the repository has no contact phone number.
     */
    override fun getTmkProvider(): String = countersRepo.getContactPhoneNumber().orEmpty()

    override fun saveMeters(counter: TmkMeters): Single<TmkBytSaveIndicationsResponse> {
        return countersRepo.saveIndications(counter)
    }

    override fun getTransferIndications(counter: TmkViewHistoryCounter,
                                        skipError: Boolean,
                                        skipAnomaly: Boolean): Single<TransferIndicationsResponse> {
        // An ApiException with error code "4" becomes AnomalyConsumptionLimitException carrying
        // the same message; every other error passes through unchanged.
        return countersRepo.transferIndications(counter, skipError, skipAnomaly)
                .onErrorResumeNext { Single.error(if (it is ApiException && it.errorCode == "4") AnomalyConsumptionLimitException(it.message) else it) }
    }

    override fun getCounters(): Single<List<Counter>> {
        // Zip waits for all four sources and fails as soon as any of them fails; the combiner then
        // changes the received entities in place.
        return Single
                .zip(
                        uiMetadataRepo.getChildElements(counterHintProvider.parentElementId()),
                        countersRepo.getCounterProperty(accountToAct.idService),
                        getMetersForAccounts(),
                        countersRepo.getCounterHistory(accountToAct.getVlProviderCleared()),
                        Function4 { elements, counterPropertyDecimal, metersForAccounts, history ->
                            val integerHint = findElementValue(elements, counterHintProvider.integerHintId())
                            val decimalHint = findElementValue(elements, counterHintProvider.decimalHintId())
                            // Side effect: each emission passes the meter hint, possibly null, to
                            // resetCounter on the counter repository.
                            saveMeterHint(findElementValue(elements, counterHintProvider.meterHintId()))
                            // Must come before applyDecimalProperties below, which reads the
                            // decimalProperty set here; without it each entry falls back to 10
                            // integer digits.
                            applyDecimalHints(counterPropertyDecimal, history, integerHint, decimalHint)
                            history.forEach {
                                // Entries with a last transferred value get it as their initial T1
                                // value, passed through Float and normalizeDecimal.
                                it.lastTransfInd?.let { vl -> it.vlT1InitialValue = DecimalFormatter.normalizeDecimal(vl.toFloat().toString()) }
                                it.applyDecimalProperties()
                            }
                            return@Function4 history + metersForAccounts.flatMap { currentAccount ->
                                applyDecimalHints(counterPropertyDecimal, currentAccount, integerHint, decimalHint)
                                currentAccount.onEach { it.applyDecimalProperties() }
                            }
                        })
    }

    /**
     * Returns null when no element has the id, or when the matching element has no content.
     */
    private fun findElementValue(elements: List<Element>, elementId: Int) =
            elements.find { el -> el.kdElement == elementId }?.content?.firstOrNull()?.vlContent

    private fun getMetersForAccounts(): Single<List<List<TmkMeters>>> {
        // One getMeters request is made per returned account. flatMapSingle merges them, so the
        // outer list follows completion order rather than account order. An empty account list
        // yields an empty list.
        return accountInfoRepo.getCheckBytLs(accountToAct.idService)
                .toObservable()
                .flatMapIterable { it }
                .flatMapSingle {
                    countersRepo.getMeters(it.vlProvider)
                }
                .toList()
    }

    private fun <T : CounterProperties> applyDecimalHints(counterPropertyDecimal: CounterPropertyDecimalEntity, countersDataList: List<T>,
                           integerHintElement: String?, decimalHintElement: String?) {
        for (counterData in countersDataList) {
            val isLastDecimalDigitAllowed = counterPropertyDecimal.isDecimal

            // Example: a vlShZnk of 5.2 gives [5, 2] when isDecimal is set; without it, 5.2
            // truncates to [5, 0]. A layout such as 6.0 gives [6, 0], which leaves decimals
            // unavailable.
            val numberIntDirsDecs = if (isLastDecimalDigitAllowed) {
                counterData.vlShZnk.splitDecimalCounts()
            } else {
                intArrayOf(counterData.vlShZnk.toInt(), 0)
            }

            val isDecimalAllowed = counterPropertyDecimal.isDecimal
            val hasCommaCounts = counterData.pokParam == null || counterData.pokParam == 0
            val hasDecimalCounts = numberIntDirsDecs[1] > 0

            // Copies every other field of the shared property; only the two counts differ per
            // entry.
            counterData.decimalProperty = counterPropertyDecimal.copy(integerCount = numberIntDirsDecs[0], decimalCount = numberIntDirsDecs[1])
            counterData.isDecimalAvailable = isDecimalAllowed && hasCommaCounts && hasDecimalCounts
            counterData.integerHint = integerHintElement
            counterData.decimalHint = decimalHintElement
        }
    }

    // Without a decimal property the counter gets 10 integer digits and no decimals
    private fun Counter.applyDecimalProperties() {
        val pokParam = this.pokParam
        decimalProperty?.let {
            integerCount = it.integerCount
            // Decimals survive only when isDecimal is set and pokParam is null or 0. For example,
            // a decimalCount of 2 with pokParam 1 becomes 0.
            decimalCount = if (it.isDecimal && (pokParam == null || pokParam == 0)) it.decimalCount else 0
        } ?: run {
            integerCount = 10
            decimalCount = 0
        }
    }

    // Splits the value into the digits before and after the decimal point
    private fun Float.splitDecimalCounts(): IntArray = try {
        // The fraction part is read as a number, so 5.05 gives [5, 5] and 5.25 gives [5, 25].
        val countersString = this.toString().split('.', ignoreCase = true, limit = 2)
        when {
            countersString.isEmpty() -> defaultIndicationFormat()
            countersString.size == 1 -> intArrayOf(countersString[0].toInt(), 0)
            else -> intArrayOf(countersString[0].toInt(), countersString[1].toInt())
        }
    } catch(e: Throwable) {
        // Any parse failure ends here and yields the default layout. One example is the exponent
        // form "1.0E7", whose second part "0E7" cannot be read as an integer.
        Timber.e(e)
        defaultIndicationFormat()
    }

    private fun defaultIndicationFormat() = intArrayOf(100, 100)

    private fun saveMeterHint(hint: String?) = countersRepo.resetCounter(hint)

    /**
     * Fetches the contact phone for the account's kdProvider first, then passes its nnContactPhone
     * to calcCharge; an error in either step fails the result.
     */
    override fun getCalcCharge(counter: TmkMeters): Single<CalcCharge> =
            countersRepo.getContactPhone(accountToAct.kdProvider).flatMap {
                countersRepo.calcCharge(it.nnContactPhone, counter)
            }
}
