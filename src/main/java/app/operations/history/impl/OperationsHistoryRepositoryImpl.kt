/*
 * Loads and keeps the operations history of the account in work: payments, meter readings or
 * payment documents for a period. getHistoryByPeriod loads the chosen type inside a Single and
 * publishes the result to a BehaviorSubject that callers observe. getHistoryByType takes the
 * latest published history, loads the rows of one entry and publishes a copy in which only that
 * entry is replaced. The type and the period are kept in fields, so opening an entry uses the
 * period the last load set. Every API call is blocked on, so each Completable does its work on the
 * scheduler its caller subscribes on.
 */
package app.operations.history.impl

import account.history.HistoryType
import app.account.interactor.AccountInteractor
import app.mobile.core.utils.UiNodesMetaBuilder
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.domain.entity.ChildData
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.InformationDetailsElement
import ru.valledex.lkkomu.tmk.domain.entity.InformationInnerElement
import ru.valledex.lkkomu.tmk.domain.entity.LsInfoData
import ru.valledex.lkkomu.tmk.domain.entity.LsInfoIndicationsData
import ru.valledex.lkkomu.tmk.domain.entity.OperationsHistory
import ru.valledex.lkkomu.tmk.domain.entity.ViewHistoryCounterData
import ru.valledex.lkkomu.tmk.domain.entity.ViewInfoFormed
import ru.valledex.lkkomu.tmk.domain.entity.ViewLsInfoData
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs
import tmk.data.account.TmkAccountRepository
import tmk.data.repository.TmkApi

/**
 * Operations history of the account in work (AccountInteractor.getAccountToAct). The account's own
 * billing ("tomsk" proxy) gives its service providers, meters and payment documents; each household
 * account that TmkCheckBytLs names ("byt" proxy) gives one more entry. Entries are shown through the
 * SPOIL_FIELDS of their section metadata; opening one loads its rows for the chosen period and emits
 * the history again with that entry open.
 */
class OperationsHistoryRepositoryImpl(
    private val accountInteractor: AccountInteractor,
    private val historyApi: TmkApi,
    private val accountInfoRepo: TmkAccountRepository
) : OperationsHistoryRepository {

    /**
     * Replays the latest history to new observers and lets open read it through value; it holds
     * nothing until the first load succeeds.
     */
    private val history = BehaviorSubject.create<OperationsHistory>()
    private val gson = Gson()

    /**
     * Written on the thread that runs a load and read later by other loads and by open, so the
     * fields are volatile.
     */
    @Volatile
    private var type = HistoryType.PAYMENTS
    @Volatile
    private var dateFrom = ""
    @Volatile
    private var dateTill = ""

    private val account: Account
        get() = accountInteractor.getAccountToAct()

    override fun getOperationsHistory(): Observable<OperationsHistory> = history

    override fun getHistoryByTypeAndPeriod(historyType: HistoryType, startDate: String, endDate: String): Completable {
        // The type is stored before the load starts, so later calls to getHistoryByPeriod reload
        // the same type.
        type = historyType
        return getHistoryByPeriod(startDate, endDate)
    }

    override fun getHistoryByPeriod(startDate: String, endDate: String): Completable =
        Single.fromCallable {
            // The dates are saved when the load runs, not when the Completable is built, and open
            // reuses them for entry rows.
            dateFrom = startDate
            dateTill = endDate
            val account = account
            // An empty check list counts as household-only, as in the account's contracts.
            val checkList = accountInfoRepo.getCheckBytLs(account.idService).blockingGet()
            // A non-empty check list takes bytOnly from its first entry; an empty list gives true,
            // which skips the account's own billing part.
            val bytOnly = checkList.firstOrNull()?.bytOnly ?: true
            when (type) {
                HistoryType.PAYMENTS -> loadPayments(account, bytOnly, checkList)
                HistoryType.INDICATIONS -> loadIndications(account, bytOnly, checkList)
                HistoryType.PAYMENT_DOCUMENT -> loadDocuments(account, bytOnly)
            }
        }
            .doOnSuccess(history::onNext)
            .ignoreElement()

    override fun getHistoryByType(historyType: HistoryTypeListItem): Completable =
        Single.fromCallable { open(history.value, historyType) }
            .doOnSuccess(history::onNext)
            .ignoreElement()

    private fun loadPayments(account: Account, bytOnly: Boolean, checkList: List<TmkCheckBytLs>): OperationsHistory {
        // When bytOnly, the own-billing part is null rather than empty; otherwise each subscriber
        // record gets its nodes from the spoil fields of the first metadata block.
        val viewLs = if (bytOnly) null else {
            val spoil = spoilFields(historyApi.getInfoMetaData(account.kdProvider).blockingGet())
            historyApi.getSubscriberInfo(account.vlProvider.orEmpty()).blockingGet()
                .map { ViewLsInfoData(it, nodes(it, spoil).orEmpty()) }
        }
        val lsInfoSpoil = spoilFields(historyApi.getSettingsMetaData(account.kdProvider).blockingGet())
        // Accounts whose household info comes back empty are dropped, so this list can be shorter
        // than the check list.
        val lsInfo = lsInfoList(checkList).map { (vlProvider, info) ->
            LsInfoData(info, vlProvider, nodes(info, lsInfoSpoil).orEmpty())
        }
        return OperationsHistory.PaymentsHistory(viewLs, lsInfo)
    }

    private fun loadIndications(account: Account, bytOnly: Boolean, checkList: List<TmkCheckBytLs>): OperationsHistory {
        val counters = if (bytOnly) null else {
            val spoil = spoilFields(historyApi.getPaymentMetaData(account.kdProvider).blockingGet())
            accountInfoRepo.getCounterHistory(account.vlProvider, null, null, dateFrom, dateTill).blockingGet()
                .map { ViewHistoryCounterData(it, nodes(it, spoil).orEmpty().toMutableList()) }
        }
        val lsInfoSpoil = spoilFields(historyApi.getIndicationsMetaData(account.kdProvider).blockingGet())
        val lsInfo = lsInfoList(checkList).map { (vlProvider, info) ->
            LsInfoIndicationsData(info, vlProvider, nodes(info, lsInfoSpoil).orEmpty())
        }
        return OperationsHistory.IndicationsHistory(counters, lsInfo)
    }

    /**
     * Payment documents are formed by the account's own billing only. The first metadata block
     * describes a document, the second each provider in it.
     */
    private fun loadDocuments(account: Account, bytOnly: Boolean): OperationsHistory {
        // Household-only accounts get an empty document list without calling the API.
        if (bytOnly) return OperationsHistory.PaymentDocuments(emptyList())
        val metadata = historyApi.getCounterMetaData(account.kdProvider).blockingGet()
        val spoil = spoilFields(metadata)
        // Block 1 of the same metadata holds the spoil and inner field groups used for each child
        // record of a document.
        val providerSpoil = groupFields(metadata, 1, UiMetaData.SPOIL_FIELDS)
        val providerInner = groupFields(metadata, 1, UiMetaData.INNER_FIELDS)
        val documents = historyApi.getFormedAccounts(account.vlProvider, dateFrom, dateTill).blockingGet()
            .map { document ->
                ViewInfoFormed(
                    entity = document,
                    spoilUiNodes = nodes(document, spoil),
                    informationInnerElements = document.child.orEmpty().map {
                        InformationInnerElement(nodes(it, providerSpoil), nodes(it, providerInner))
                    }
                )
            }
        return OperationsHistory.PaymentDocuments(documents)
    }

    /** The first household-account record of each account the check names (none: left out). */
    private fun lsInfoList(checkList: List<TmkCheckBytLs>) =
        checkList.mapNotNull { check ->
            accountInfoRepo.getLsInfo(check.vlProvider).blockingGet().firstOrNull()?.let { check.vlProvider to it }
        }

    /**
     * Each branch loads the field metadata and rows that fit the entry's kind for the saved
     * period, marks a copy of the entry open, and casts current to the history type that holds
     * such entries.
     */
    private fun open(current: OperationsHistory?, item: HistoryTypeListItem): OperationsHistory {
        val account = account
        return when (item) {
            is ViewLsInfoData -> {
                val fields = historyApi.getAccountFields(account.kdProvider).blockingGet()
                val rows = historyApi.getPaymentReceivedList(
                    account.vlProvider.orEmpty(), item.entity.idServiceProvider, dateFrom, dateTill
                ).blockingGet()
                // The entry keeps its spoil nodes; the copy adds one row of nodes per received
                // record and is swapped in by reference.
                val opened = item.copy(innerFields = rows(rows, fields), isOpen = true)
                (current as OperationsHistory.PaymentsHistory).copy(viewLsData = current.viewLsData?.swap(item, opened))
            }
            is LsInfoData -> {
                val fields = historyApi.getIndicationFields(account.kdProvider).blockingGet()
                val rows = historyApi.getPaysList(item.vlProvider, dateFrom, dateTill).blockingGet()
                val opened = item.copy(innerFields = rows(rows, fields), isOpen = true)
                (current as OperationsHistory.PaymentsHistory).copy(lsInfoData = current.lsInfoData?.swap(item, opened))
            }
            is ViewHistoryCounterData -> {
                val fields = historyApi.getPaymentFields(account.kdProvider).blockingGet()
                val rows = historyApi.getIndicationsCounterHistory(
                    account.vlProvider, item.entity.idCounter, dateFrom, dateTill
                ).blockingGet()
                val opened = item.copy(innerFields = rows(rows, fields), isOpen = true)
                (current as OperationsHistory.IndicationsHistory)
                    .copy(viewHistoryData = current.viewHistoryData?.swap(item, opened))
            }
            is LsInfoIndicationsData -> {
                val fields = historyApi.getSubscriberFields(account.kdProvider).blockingGet()
                val rows = historyApi.getIndicationsList(item.vlProvider, dateFrom, dateTill).blockingGet()
                val opened = item.copy(innerFields = rows(rows, fields), isOpen = true)
                (current as OperationsHistory.IndicationsHistory)
                    .copy(lsInfoIndicationsData = current.lsInfoIndicationsData?.swap(item, opened))
            }
            is ViewInfoFormed -> {
                // The same detail list fills both informationDetailsElements and innerFields, and
                // the entry is marked open on its details as well.
                val details = loadDocumentDetails(account, item)
                val opened = item.copy(
                    informationDetailsElements = details,
                    innerFields = details,
                    isOpen = true,
                    isOpenOnDetails = true
                )
                (current as OperationsHistory.PaymentDocuments)
                    .copy(viewInfoFormed = current.viewInfoFormed?.swap(item, opened))
            }
            else -> throw IllegalArgumentException("No history rows for ${item.type}")
        }
    }

    /**
     * The details of a document by provider: the first metadata block describes a provider (its
     * title and the totals under "info"), the second each service it charged.
     */
    private fun loadDocumentDetails(account: Account, item: ViewInfoFormed): List<InformationDetailsElement> {
        val metadata = historyApi.getAccountMetaData(account.kdProvider).blockingGet()
        val spoil = spoilFields(metadata)
        val inner = groupFields(metadata, 0, UiMetaData.INNER_FIELDS)
        val serviceSpoil = groupFields(metadata, 1, UiMetaData.SPOIL_FIELDS)
        val serviceInner = groupFields(metadata, 1, UiMetaData.INNER_FIELDS)
        // The children of each detail record are the providers; flatMap joins the providers of
        // every record into one flat list.
        return historyApi.getFormedAccountsDetails(account.vlProvider, item.entity.dtPeriod).blockingGet()
            .flatMap { it.child.orEmpty() }
            .map { provider ->
                InformationDetailsElement(
                    spoilUiNodes = nodes(provider, spoil),
                    data = provider.info?.let { nodes(it, inner) },
                    childData = provider.child?.map { ChildData(nodes(it, serviceSpoil), nodes(it, serviceInner)) }
                )
            }
    }

    private fun spoilFields(metadata: UiMetaData) = groupFields(metadata, 0, UiMetaData.SPOIL_FIELDS)

    /** The fields of the named group in the given metadata block; null when either is missing. */
    private fun groupFields(metadata: UiMetaData, block: Int, name: String): List<UIField>? =
        metadata.metaData?.getOrNull(block)?.fields?.firstOrNull { it.name == name }?.fields

    /**
     * The record is serialized with Gson and reparsed as a JSONObject, so the metadata's source
     * keys must match the JSON names Gson writes for the record's fields.
     */
    private fun nodes(record: Any, fields: List<UIField>?): List<UiNodeMeta>? =
        UiNodesMetaBuilder.getUINodesMeta(JSONObject(gson.toJson(record)), fields)

    /**
     * With non-null fields every record yields a node list, so each record becomes one row, in the
     * same order.
     */
    private fun rows(records: List<Any>, fields: List<UIField>): List<List<UiNodeMeta>> =
        records.mapNotNull { nodes(it, fields) }

    /**
     * Matches by identity, so item must be the very object held in the published history; an equal
     * copy would replace nothing.
     */
    private fun <T> List<T>.swap(old: T, new: T): List<T> = map { if (it === old) new else it }
}
