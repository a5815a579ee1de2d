/*
 * Loads history tables for one piece of contract data of the account currently selected for action
 * and publishes them as rows of UiNodeMeta. loadContractHistory stores the ContractsData, fetches
 * the form metadata matching its subtype and keeps it in currentUsedMetadata, then requests the
 * data. loadAndEmit turns each response item into one row using those fields and pushes the whole
 * list through commonSubject. loadHistory repeats only the data request with new dates, reusing
 * the stored ContractsData and metadata, so loadContractHistory must have run first.
 */
package feature.tmk.accountinfo.contracts

import app.Logger
import app.mobile.core.utils.UiNodesMetaBuilder
import tmk.data.account.TmkAccountRepository
import app.account.interactor.AccountInteractor
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

/**
 * Интерактор для обработки контрактов
 */
class ContractsHistoryInteractor(
        private val accountInteractor: AccountInteractor,
        private val accountInfoRepo: TmkAccountRepository
) : ContractsHistorySource {

    /**
     * Computed on each access, so every request uses whichever account is current at that moment
     * rather than one captured earlier.
     */
    val account: Account
        get() = accountInteractor.getAccountToAct()
    /**
     * Set only by loadContractHistory; reading it in loadHistory before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentUsedData: ContractsData
    /**
     * Holds the last metadata received; buildNodesMeta takes the fields of its first metaData
     * entry for every row.
     */
    private var currentUsedMetadata: UiMetaData? = null
    /**
     * Has no replay, so only subscribers present at emission receive the rows; errors are logged
     * and never passed to it.
     */
    private val commonSubject: PublishSubject<List<List<UiNodeMeta>>> = PublishSubject.create()

    private val gson = Gson()

    /**
     * Состояние контрактов
     */
    override fun observeUiNodesMeta(): Observable<List<List<UiNodeMeta>>> = commonSubject

    /**
     * Загрузить историю
     */
    override fun loadHistory(dateFrom: String, dateTill: String): Completable {
        // Makes no provider check and no metadata request; the ViewTiedTariff branch ignores the
        // dates and refetches the same tariff rates.
        return when (currentUsedData) {
            is ContractsData.ViewTiedCounters ->
                with(currentUsedData as ContractsData.ViewTiedCounters) {
                    loadAndEmit(accountInfoRepo.getCounterHistory(account.getVlProviderCleared(),
                            idService, idServiceProvider, dateFrom, dateTill))
                }
            is ContractsData.ViewTiedTariff ->
                with(currentUsedData as ContractsData.ViewTiedTariff) {
                    loadAndEmit(accountInfoRepo.getTariffRates(codeTariff, account.vlProvider, account.kdProvider))
                }
            is ContractsData.LsInfoCounters ->
                with(currentUsedData as ContractsData.LsInfoCounters) {
                    loadAndEmit(accountInfoRepo.getMetersHistory(vlProvider, dateFrom, dateTill))
                }
            is ContractsData.LsInfoTariff ->
                with(currentUsedData as ContractsData.LsInfoTariff) {
                    loadAndEmit(accountInfoRepo.getTariffHistory(vlProvider, dateFrom, dateTill))
                }
        }
    }

    /**
     * Maps the whole list to rows, emits them, logs any error and completes; an error still
     * reaches the subscriber.
     */
    fun <T> loadAndEmit(source: Single<List<T>>): Completable =
            source
                    .map { responseList -> buildNodesMeta(responseList) }
                    .doOnSuccess(::emitNodesMeta)
                    .doOnError(::logNodesError)
                    .ignoreElement()

    /**
     * Загрузка истории контракта
     */
    override fun loadContractHistory(data: ContractsData, dateFrom: String, dateTill: String): Completable {
        currentUsedData = data
        // currentUsedData is stored before this check, so a later loadHistory uses the new data
        // even when this call fails for an unsupported kdProvider.
        if (account.kdProvider != Account.PROVIDER_TMK && account.kdProvider != Account.PROVIDER_TRTC) {
            return Completable.error(ApiException("",
                    "Not implemented for kdProvider = ${account.kdProvider}"))
        }

        // Each subtype chains two requests: its own metadata call runs first, and flatMap starts
        // the data request only after that metadata has been stored.
        return when (currentUsedData) {
            is ContractsData.ViewTiedTariff ->
                with(currentUsedData as ContractsData.ViewTiedTariff) {
                    loadAndEmit(
                            accountInfoRepo.getIndicationMetaData(account.kdProvider)
                                    .flatMap { loadTariffMetadata(this, it) }
                    )
                }
            is ContractsData.ViewTiedCounters ->
                with(currentUsedData as ContractsData.ViewTiedCounters) {
                    loadAndEmit(
                            accountInfoRepo.getTariffMetaData(account.kdProvider)
                                    .flatMap { loadCountersHistory(this, dateFrom, dateTill, it) }
                    )
                }
            is ContractsData.LsInfoCounters ->
                with(currentUsedData as ContractsData.LsInfoCounters) {
                    loadAndEmit(
                            accountInfoRepo.getInfoMetaData(account.kdProvider)
                                    .flatMap { loadMetersHistory(this, dateFrom, dateTill, it) }
                    )
                }
            is ContractsData.LsInfoTariff ->
                with(currentUsedData as ContractsData.LsInfoTariff) {
                    loadAndEmit(
                            accountInfoRepo.getPaymentMetaData(account.kdProvider)
                                    .flatMap { loadTariffHistory(this, dateFrom, dateTill, it) }
                    )
                }
        }
    }

    private fun loadTariffMetadata(data: ContractsData.ViewTiedTariff, metadata: UiMetaData) = run {
        // Must be set before the data Single is returned, because buildNodesMeta reads it when the
        // data arrives.
        currentUsedMetadata = metadata
        accountInfoRepo.getTariffRates(data.codeTariff, account.vlProvider, account.kdProvider)
    }

    private fun loadCountersHistory(
            data: ContractsData.ViewTiedCounters,
            dateFrom: String,
            dateTill: String,
            metadata: UiMetaData
    ) = run {
        currentUsedMetadata = metadata
        with(data) {
            accountInfoRepo.getCounterHistory(
                    account.getVlProviderCleared(),
                    idService,
                    idServiceProvider,
                    dateFrom,
                    dateTill
            )
        }
    }

    private fun loadMetersHistory(
            data: ContractsData.LsInfoCounters,
            dateFrom: String,
            dateTill: String,
            metadata: UiMetaData
    ) = run {
        currentUsedMetadata = metadata
        with(data) { accountInfoRepo.getMetersHistory(vlProvider, dateFrom, dateTill) }
    }

    private fun loadTariffHistory(
            data: ContractsData.LsInfoTariff,
            dateFrom: String,
            dateTill: String,
            metadata: UiMetaData
    ) = run {
        currentUsedMetadata = metadata
        with(data) { accountInfoRepo.getTariffHistory(vlProvider, dateFrom, dateTill) }
    }

    /**
     * Each item goes through Gson to a JSON string and then into an org.json JSONObject for the
     * builder. Example: three response items give up to three rows, because an item whose builder
     * result is null adds no row. With no metadata stored yet, null fields are passed.
     */
    private fun <T> buildNodesMeta(responseList: List<T>): List<List<UiNodeMeta>> {
        val list = mutableListOf<List<UiNodeMeta>>()

        for (itemResponse in responseList) {
            val responseString = gson.toJson(itemResponse)
            val responseJSONObject = JSONObject(responseString)
            val uiNodes = currentUsedMetadata?.metaData?.firstOrNull()?.fields
            val uiNodesList = UiNodesMetaBuilder.getUINodesMeta(responseJSONObject, uiNodes)
            uiNodesList?.let { list.add(it) }
        }
        return list
    }

    private fun emitNodesMeta(nodes: List<List<UiNodeMeta>>) {
        commonSubject.onNext(nodes)
    }

    private fun logNodesError(error: Throwable) {
        Logger.e(error)
    }
}
