/*
 * Loads the contracts of the account currently being acted on and publishes them to observers
 * through a subject that replays the latest value. refreshContracts picks a branch by provider
 * code and zips the check list with the account metadata. It then builds the tied-service entries,
 * adds balance info and pushes the finished TmkContracts into the subject. Between stages, the
 * partly built contracts travel in pairs together with the check list. Inside the map stages, more
 * repository calls run with blockingGet, so those stages block whichever thread the zip emits on.
 */
package app.tmk.accountinfo.load

import app.account.interactor.AccountInteractor
import tmk.data.account.TmkAccountRepository
import app.mobile.core.utils.UiNodesMetaBuilder
import app.Logger
import app.core.Optional
import app.core.toOptional
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ActualSettingsComposed
import ru.valledex.lkkomu.tmk.domain.entity.account_info.LsInfoComposed
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkContracts
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewTiedComposed
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewTiedElement
import io.reactivex.subjects.BehaviorSubject

class TmkInfoLoader(
    private val accountInteractor: AccountInteractor,
    private val accountInfoRepo: TmkAccountRepository,
) : TmkContractsRepository {

    private val gson = Gson()

    /**
     * Holds the last successfully loaded TmkContracts, so a new subscriber to getContracts gets it
     * at once; nothing is emitted before the first successful refresh.
     */
    private val tmkInfoSubject: BehaviorSubject<TmkContracts> = BehaviorSubject.create()

    /**
     * defer moves the account lookup and branch choice to subscription time, so each subscription
     * reloads with the account current at that moment.
     */
    override fun refreshContracts(): Completable = Completable.defer { loadCurrentAccount() }

    /**
     * hide() keeps callers from casting back to the subject and pushing their own values.
     */
    override fun getContracts(): Observable<TmkContracts> = tmkInfoSubject.hide()


    private fun loadCurrentAccount(): CompletableSource {
        return accountInteractor.getAccountToAct().let {
            // Only two provider codes are handled; any other code gives an error Completable, and
            // the subject keeps its previous value.
            when (it.kdProvider) {
                Account.PROVIDER_TMK -> loadTmk2(it)
                Account.PROVIDER_TRTC -> loadTmkRtc(it)
                else -> Completable.error(Throwable("Account with kdProvider = ${it.kdProvider} not implemented"))
            }
        }
    }

    /**
     * This path builds tied services together with their actual settings.
     */
    private fun loadTmk2(account: Account): Completable {
        return startWithCommonPart2(account)
                .map { buildViewTiedContracts(account, it) }
                .handleTmkContracts(account)
    }

    /**
     * This path builds tied services with no settings; each element carries an empty Optional.
     */
    private fun loadTmkRtc(account: Account): Completable {
        return startWithCommonPart2(account)
                .map { buildViewTiedContractsNoDetails(account, it) }
                .handleTmkContracts(account)
    }

    /**
     * Shared tail of both paths: it adds balance info, publishes on success and logs on error,
     * then drops the value. doOnError does not swallow the error, so the subscriber of
     * refreshContracts still receives it.
     */
    private fun Single<Pair<TmkContracts, List<TmkCheckBytLs>>>.handleTmkContracts(account: Account) =
            map { buildLsInfoContracts(account, it) }
                    .doOnSuccess { publishContracts(it) }
                    .doOnError { logError(it) }
                    .ignoreElement()

    private fun buildViewTiedContracts(
            account: Account,
            pair: Pair<List<TmkCheckBytLs>, UiMetaData>,
    ): Pair<TmkContracts, List<TmkCheckBytLs>> {

        val (tmkBytCheckLsList, viewTiedMetaData) = pair
        val tmkContracts = TmkContracts()

        val tied005 = mutableListOf<ViewTiedElement>()

        // An empty check list defaults to true here, so no tied-service requests are made and
        // viewTiedData ends up empty; the RTC path defaults to false instead.
        val bytOnly = tmkBytCheckLsList.firstOrNull()?.bytOnly ?: true

        if (!bytOnly) {
            val viewTiedList: List<ViewTiedServiceProviderResponse> =
                    accountInfoRepo.getTiedServices(account.vlProvider.orEmpty())
                            .blockingGet()

            val viewTiedData =
                    mutableListOf<Pair<ViewTiedServiceProviderResponse, Optional<ActualSettingsAccrualsSubscriberResponse>>>()
            val serviceMetaData = accountInfoRepo.getServiceMetaData(account.kdProvider)
                    .blockingGet()

            // Makes one blocking settings request per tied service, in order, so three tied
            // services mean three sequential calls.
            viewTiedList.forEach {
                val settings =
                        accountInfoRepo.getActualSettings(account.vlProvider, it.idService, it.idServiceProvider)
                                .blockingGet()
                viewTiedData.add(it to settings)
            }

            viewTiedData
                    .forEach { viewTiedData ->
                        val viewTiedRaw = gson.toJson(viewTiedData.first)
                        val viewTiedJSONObject = JSONObject(viewTiedRaw)
                        // The spoil and inner field lists come from the account metadata and are
                        // the same for every element.
                        val spoilUINodeMetaFields =
                                getUiFields2(viewTiedMetaData, UiMetaData.SPOIL_FIELDS)
                        val viewTiedSpoil = UiNodesMetaBuilder
                                .getUINodesMeta(viewTiedJSONObject, spoilUINodeMetaFields)
                        val innerUINodeMetaFields =
                                getUiFields2(viewTiedMetaData, UiMetaData.INNER_FIELDS)
                        val viewTiedInner = UiNodesMetaBuilder
                                .getUINodesMeta(viewTiedJSONObject, innerUINodeMetaFields)

                        val viewTiedComposed =
                                ViewTiedComposed(viewTiedData.first, viewTiedSpoil.orEmpty(), viewTiedInner.orEmpty())
                        // Absent settings give an empty Optional. Present settings are rendered
                        // with the fields of the TARIFF_INFO block of the service metadata, which
                        // is null when that block is missing.
                        val actualSettingsComposed: Optional<ActualSettingsComposed> =
                                viewTiedData.second
                                        .value?.let {
                                            val raw = gson.toJson(it)
                                            val tariffInfoJSONObject = JSONObject(raw)
                                            val metaDataFields = serviceMetaData.metaData
                                                    ?.firstOrNull { meta -> meta.name == UiMetaData.TARIFF_INFO }
                                                    ?.fields
                                            val metaTree = UiNodesMetaBuilder
                                                    .getUINodesMeta(tariffInfoJSONObject, metaDataFields)
                                            ActualSettingsComposed(it, metaTree.orEmpty()).toOptional()
                                        } ?: run { Optional.empty<ActualSettingsComposed>() }

                        val viewTiedElement = ViewTiedElement(
                                data = viewTiedComposed to actualSettingsComposed
                        )
                        tied005.add(viewTiedElement)
                    }
        }

        // copy on a fresh TmkContracts sets only viewTiedData; lsInfoData is filled later by
        // buildLsInfoContracts.
        val tmkContracts2 = tmkContracts.copy(
                viewTiedData = tied005
        )
        return tmkContracts2 to tmkBytCheckLsList
    }

    private fun buildViewTiedContractsNoDetails(
            account: Account,
            pair: Pair<List<TmkCheckBytLs>, UiMetaData>,
    ): Pair<TmkContracts, List<TmkCheckBytLs>> {

        val (tmkBytCheckLsList, viewTiedMetaData) = pair
        val tmkContracts = TmkContracts()

        val tied005 = mutableListOf<ViewTiedElement>()

        // Here an empty check list defaults to false, so tied services are still requested.
        val bytOnly = tmkBytCheckLsList.firstOrNull()?.bytOnly ?: false

        if (!bytOnly) {
            val viewTiedList: List<ViewTiedServiceProviderResponse> =
                    accountInfoRepo.getTiedServices(account.vlProvider.orEmpty())
                            .blockingGet()

            val viewTiedData = mutableListOf<Pair<ViewTiedServiceProviderResponse, Optional<ActualSettingsAccrualsSubscriberResponse>>>()
            viewTiedList.forEach {
                viewTiedData.add(it to Optional.empty())
            }

            viewTiedList.forEach { viewTiedData ->
                        val viewTiedRaw = gson.toJson(viewTiedData)
                        val viewTiedJSONObject = JSONObject(viewTiedRaw)
                        val spoilUINodeMetaFields =
                                getUiFields2(viewTiedMetaData, UiMetaData.SPOIL_FIELDS)
                        val viewTiedSpoil = UiNodesMetaBuilder
                                .getUINodesMeta(viewTiedJSONObject, spoilUINodeMetaFields)
                        val innerUINodeMetaFields =
                                getUiFields2(viewTiedMetaData, UiMetaData.INNER_FIELDS)
                        val viewTiedInner = UiNodesMetaBuilder
                                .getUINodesMeta(viewTiedJSONObject, innerUINodeMetaFields)

                        val viewTiedComposed =
                                ViewTiedComposed(viewTiedData, viewTiedSpoil.orEmpty(), viewTiedInner.orEmpty())

                        val viewTiedElement = ViewTiedElement(
                                data = viewTiedComposed to Optional.empty()
                        )
                        tied005.add(viewTiedElement)
                    }
        }

        val tmkContracts2 = tmkContracts.copy(
                viewTiedData = tied005
        )
        return tmkContracts2 to tmkBytCheckLsList
    }


    /**
     * zip emits only when both requests succeed and fails if either fails; the check list comes
     * first in the pair and the account metadata second.
     */
    private fun startWithCommonPart2(account: Account) =
            Single.zip(
                    accountInfoRepo.getCheckBytLs(account.idService),
                    accountInfoRepo.getAccountMetaData(account.kdProvider),
                    { a, b -> a to b }
            )

    private fun buildLsInfoContracts(
            account: Account,
            pair: Pair<TmkContracts, List<TmkCheckBytLs>>,
    ): TmkContracts {

        val (tmkContracts, tmkBytCheckLsList) = pair

        // The balance metadata is fetched once, blocking, and reused for every account entry.
        val lsInfoMetaData = accountInfoRepo.getBalanceMetaData(account.kdProvider).blockingGet()

        val lsInfoList = mutableListOf<Pair<LsInfoResponse, TmkCheckBytLs>>()
        tmkBytCheckLsList
                .forEach {
                    // Makes one blocking balance request per check entry, using its vlProvider,
                    // and keeps only the first response. An entry whose response is empty is
                    // dropped, so three checks where one returns nothing give two balance entries.
                    accountInfoRepo.getLsInfo(it.vlProvider).blockingGet().firstOrNull()?.also { lsInfoResponse ->
                        lsInfoList.add(lsInfoResponse to it)
                    }
                }
        val lsInfoComposeds = mutableListOf<LsInfoComposed>()

        lsInfoList
                .forEach { lsInfoData ->
                    val lsInfoRaw = gson.toJson(lsInfoData.first)
                    val lsInfoJSONObject = JSONObject(lsInfoRaw)
                    // Spoil fields are found by name through getUiFields2, unlike the inner block
                    // below, which is read positionally.
                    val lsSpoilMetaFields = getUiFields2(lsInfoMetaData, UiMetaData.SPOIL_FIELDS)
                    val lsInfoSpoil = UiNodesMetaBuilder
                            .getUINodesMeta(lsInfoJSONObject, lsSpoilMetaFields)

                    // Внутренний блок: первое поле внутри INNER_FIELDS; INNER_FIELDS обязан быть в метаданных
                    val lsInnerMetaFields = lsInfoMetaData.metaData?.firstOrNull()?.fields
                            ?.first { it.name == UiMetaData.INNER_FIELDS }
                            ?.fields?.firstOrNull()
                    // If the field chain above is null, the title is blank and null fields go to
                    // the inner builder. If the list exists but has no INNER_FIELDS entry, first
                    // throws, and the map stage fails the whole refresh.
                    val title = lsInnerMetaFields?.title.orEmpty()
                    val lsInfoInner = UiNodesMetaBuilder
                            .getUINodesMeta(lsInfoJSONObject, lsInnerMetaFields?.fields)

                    // vlProvider comes from the check entry, not from the balance response, which
                    // ties each balance back to its account.
                    val lsInfoComposed = LsInfoComposed(
                            lsInfoData.second.vlProvider,
                            lsInfoData.first,
                            lsInfoSpoil.orEmpty(),
                            innerTitle = title,
                            lsInfoInner.orEmpty()
                    )

                    lsInfoComposeds.add(lsInfoComposed)
                }

        val tmkContractsNew = tmkContracts.copy(
                lsInfoData = lsInfoComposeds,
        )
        return tmkContractsNew
    }

    /**
     * Отправка найденных контрактов подписчикам getContracts
     */
    private fun publishContracts(contracts: TmkContracts) {
        // Reached only after a fully built result, so subscribers never see partial contracts.
        tmkInfoSubject.onNext(contracts)
    }

    private fun logError(e: Throwable) {
        Logger.e(e)
    }

    private fun getUiFields2(data: UiMetaData, metaDataTiedType: String): List<UIField>? {
        // Searches only the first metadata block and returns the children of the first field with
        // the given name. The result is null when the metadata, the block or the named field is
        // absent.
        return data.metaData?.firstOrNull()?.fields
                ?.firstOrNull { it.name == metaDataTiedType }
                ?.fields
    }

}
