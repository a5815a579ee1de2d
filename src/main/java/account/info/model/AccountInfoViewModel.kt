/*
 * Loads information about the account currently selected in the account repository and publishes
 * it as one of three models, chosen by the account's provider code. refresh defers the work until
 * subscription and runs it on the io scheduler. createLoadCompletable zips several parallel
 * requests, a zipper function hands their results to a zip method, and the built model goes into a
 * BehaviorSubject that an observe method exposes. The zip methods use only the first metadata
 * entry of each response and build tabs through the build helpers and FieldUiNodeMapper. Request
 * failures reach only the Completable from refresh; the subjects never receive an error.
 */
package account.info.model

import account.info.model.mapping.FieldUiNodeMapper
import app.account.interactor.AccountInteractor
import app.account.remove.RemoveAccountUseCase
import app.auth.AccountRepository
import app.Logger
import app.core.toOptional
import app.counters.transmit.CountersRepository
import app.profile.update.ProfileUpdatePipeline
import app.mobile.core.utils.extensions.JsonNodeUtils
import com.google.gson.JsonElement
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import io.reactivex.functions.Function6
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

/**
 * Keeps only the latest successfully loaded model of each kind; one refresh updates at most one
 * subject, the one matching the provider code.
 */
class AccountInfoViewModel(
    private val removeAccountUserCase: RemoveAccountUseCase,
    private val accountRepo: AccountRepository,
    private val accountInfoRepo: AccountInfoApi,
    private val accountInteractor: AccountInteractor,
    private val countersRepo: CountersRepository,
    private val accountInfoFormatterUseCase: AccountDisplayMapper,
    private val profileUpdatePipeline: ProfileUpdatePipeline
) : AccountDataStreams {

    companion object

    /**
     * Set each time MOE info is combined, to the metaData list of the first entry of the fifth
     * response; null until a provider 2 load first succeeds.
     */
    private var abonentEquipmentMetaData: List<UiMetaData>? = null

    /**
     * Fed by providers 1, 13, 10, 7, 12 and 5, so both MES branches overwrite the same latest
     * value, which is replayed to each new subscriber.
     */
    private val mesInfoSubject = BehaviorSubject.create<MesAccountInfo>()
    /**
     * Fed only when the provider code is 2.
     */
    private val moeInfoSubject = BehaviorSubject.create<MoeAccountInfo>()
    /**
     * Fed only when the provider code is 6.
     */
    private val tkoInfoSubject = BehaviorSubject.create<TkoAccountInfo>()
    private val moeContractsInfoSubject = BehaviorSubject.create<MoeContractsInfo>()

    /**
     * Reads accountToAct when called, so the account used is the one current at subscription time.
     * Each branch subscribes all its requests in parallel; if any fails, the zip fails, nothing is
     * emitted and the error reaches refresh. ignoreElement drops the model so the caller sees only
     * completion. For example, provider code 2 sends five requests whose results moeZipper turns
     * into a MoeAccountInfo on moeInfoSubject, while a code outside the listed ones, such as 3,
     * fails at once.
     */
    private fun createLoadCompletable(): CompletableSource {
        val account = accountRepo.accountToAct

        // The set of requests and the zipper depend on the account's provider
        return when (account.kdProvider) {
            // Source order must match the zipper's parameter order: the getAccountDetails response
            // becomes the privileges element and the getTariffFormMetadata response the privileges
            // metadata.
            1, 13, 10, 7, 12 -> Single.zip(
                accountInfoRepo.getMoeFormMetadata(account),
                accountInfoRepo.getMesAccountDetails(account),
                accountInfoRepo.getTkoContractFormMetadata(account),
                accountInfoRepo.getMesTariffHistory(account),
                accountInfoRepo.getAccountDetails(account),
                accountInfoRepo.getTariffFormMetadata(account),
                mesPrivilegesZipper(account)
            ).doOnSuccess { emitMesInfo(it) }.ignoreElement()

            // The fifth source, getCounterFormMetadata, arrives in moeZipper as the abonent
            // equipment metadata.
            2 -> Single.zip(
                accountInfoRepo.getTkoFormMetadata(account),
                accountInfoRepo.getTkoAccountDetails(account),
                accountInfoRepo.getMoeContractFormMetadata(account),
                accountInfoRepo.getMoeContractsInfo(account),
                accountInfoRepo.getCounterFormMetadata(account),
                moeZipper(account)
            ).doOnSuccess { emitMoeInfo(it) }.ignoreElement()

            // Same first four requests as the first branch but without the privileges pair, so the
            // emitted MesAccountInfo carries null privileges.
            5 -> Single.zip(
                accountInfoRepo.getMoeFormMetadata(account),
                accountInfoRepo.getMesAccountDetails(account),
                accountInfoRepo.getTkoContractFormMetadata(account),
                accountInfoRepo.getMesTariffHistory(account),
                mesZipper(account)
            ).doOnSuccess { emitMesInfoSecondary(it) }.ignoreElement()

            // Results reach zipTkoInfo, which may issue one more blocking request for contracts.
            6 -> Single.zip(
                accountInfoRepo.getAccountFormMetadata(account),
                accountInfoRepo.getMoeAccountDetails(account),
                accountInfoRepo.getPrivilegesFormMetadata(account),
                accountInfoRepo.getTkoContractsInfo(account),
                tkoZipper(account)
            ).doOnSuccess { emitTkoInfo(it) }.ignoreElement()

            else -> Completable.error(NotImplementedError("Not implemented account type"))
        }
    }

    private fun emitMesInfo(it: MesAccountInfo) {
        mesInfoSubject.onNext(it)
    }

    /**
     * Pushes to the same subject as emitMesInfo; only the branch that calls it differs.
     */
    private fun emitMesInfoSecondary(it: MesAccountInfo) {
        mesInfoSubject.onNext(it)
    }

    private fun emitTkoInfo(it: TkoAccountInfo) {
        tkoInfoSubject.onNext(it)
    }

    private fun emitMoeInfo(it: MoeAccountInfo) {
        moeInfoSubject.onNext(it)
    }

    /**
     * Adapts zipTkoInfo to the four-argument RxJava function, capturing account for the display
     * formatting and the contracts request.
     */
    private fun tkoZipper(account: Account): Function4<UIMetadataExample, JsonElement, UIMetadataExample, TkoContractsInfoExample, TkoAccountInfo> {
        return Function4 { accountInfoMetadata: UIMetadataExample, accountInfo: JsonElement, contractsMetadataExample: UIMetadataExample, contractsInfo: TkoContractsInfoExample ->
            zipTkoInfo(
                accountInfoMetadata,
                accountInfo,
                contractsMetadataExample,
                contractsInfo,
                account
            )
        }
    }

    /**
     * Captures account so zipMoeInfo can build the display values; the fifth argument is the
     * counter form metadata response.
     */
    private fun moeZipper(account: Account): Function5<UIMetadataExample, JsonElement, UIMetadataExample, MoeContractsInfoExample, UIMetadataExample, MoeAccountInfo> {
        return Function5 { accountInfoMetadata: UIMetadataExample, accountInfoElement: JsonElement, contractsMetadataExample: UIMetadataExample, contractsInfo: MoeContractsInfoExample, abonentEquipmentMetadata: UIMetadataExample ->
            zipMoeInfo(
                accountInfoMetadata,
                accountInfoElement,
                contractsMetadataExample,
                contractsInfo,
                abonentEquipmentMetadata,
                account
            )
        }
    }

    private fun mesZipper(account: Account): Function4<UIMetadataExample, JsonElement, UIMetadataExample, MesTariffHistoryExample, MesAccountInfo> {
        return Function4 { accountMetadataExample: UIMetadataExample, accountInfo: JsonElement, tariffHistoryMetadataExample: UIMetadataExample, tariffHistory: MesTariffHistoryExample ->
            zipMesInfo(
                accountMetadataExample,
                accountInfo,
                tariffHistoryMetadataExample,
                tariffHistory,
                account
            )
        }
    }

    /**
     * Takes the six results in request order, the last two feeding the privileges tab.
     */
    private fun mesPrivilegesZipper(account: Account): Function6<UIMetadataExample, JsonElement, UIMetadataExample, MesTariffHistoryExample, JsonElement, UIMetadataExample, MesAccountInfo> {
        return Function6 { accountMetadataExample: UIMetadataExample, accountInfo: JsonElement, tariffHistoryMetadataExample: UIMetadataExample, tariffHistory: MesTariffHistoryExample, mesPrivilegesElement: JsonElement, mesPrivilegesMetadata: UIMetadataExample ->
            zipMesInfoWithPrivileges(
                accountMetadataExample,
                accountInfo,
                tariffHistoryMetadataExample,
                tariffHistory,
                mesPrivilegesElement,
                mesPrivilegesMetadata,
                account
            )
        }
    }

    /**
     * Uses only the first entry of each metadata response; null or empty data yields a null entry,
     * so the tabs get null titles and the mapper gets null fields. The privileges slot is always
     * null here.
     */
    private fun zipMesInfo(
        accountMetadataExample: UIMetadataExample,
        accountInfo: JsonElement,
        tariffHistoryMetadataExample: UIMetadataExample,
        tariffHistory: MesTariffHistoryExample,
        account: Account
    ): MesAccountInfo {
        val accountMetaData = accountMetadataExample.data?.firstOrNull()
        // The first entry of the tariff history metadata goes into the fourth constructor
        // argument.
        val privilegesMetaData = tariffHistoryMetadataExample.data?.firstOrNull()
        val baseInfo = buildBaseInfo(accountInfo, accountMetaData)
        val counterInfo = buildCounterInfo(accountInfo, accountMetaData)
        val counterComInfo = buildCounterComInfo(accountInfo, accountMetaData)
        val tariffInfo = buildTariffInfo(accountInfo, accountMetaData)
        // A null history list becomes empty rather than null.
        val tariffHistoryList = tariffHistory.data.orEmpty()

        val accountDisplay = accountInfoFormatterUseCase.createAccountDisplay(account)
        return MesAccountInfo(
            accountDisplay.accountIcon,
            accountDisplay.formattedAccountNumber,
            tariffHistoryList,
            privilegesMetaData,
            baseInfo,
            counterInfo,
            counterComInfo,
            null,
            tariffInfo
        )
    }

    /**
     * Same result as zipMesInfo, plus a privileges tab built from the fifth response and the first
     * entry of the sixth.
     */
    private fun zipMesInfoWithPrivileges(
        accountMetadataExample: UIMetadataExample,
        accountInfo: JsonElement,
        tariffHistoryMetadataExample: UIMetadataExample,
        tariffHistory: MesTariffHistoryExample,
        privilegesMetadataNode: JsonElement,
        privilegesMetadataExample: UIMetadataExample,
        account: Account
    ): MesAccountInfo {
        val accountMetaData = accountMetadataExample.data?.firstOrNull()
        val privilegesMetaData = tariffHistoryMetadataExample.data?.firstOrNull()
        val dynamicControlList = privilegesMetadataExample.data?.firstOrNull()
        val baseInfo = buildBaseInfo(accountInfo, accountMetaData)
        val counterInfo = buildCounterInfo(accountInfo, accountMetaData)
        val counterComInfo = buildCounterComInfo(accountInfo, accountMetaData)
        val privileges = buildPrivilegesInfo(privilegesMetadataNode, dynamicControlList)
        val tariffInfo = buildTariffInfo(accountInfo, accountMetaData)
        val tariffHistoryList = tariffHistory.data.orEmpty()
        val accountDisplay = accountInfoFormatterUseCase.createAccountDisplay(account)
        return MesAccountInfo(
            accountDisplay.accountIcon,
            accountDisplay.formattedAccountNumber,
            tariffHistoryList,
            privilegesMetaData,
            baseInfo,
            counterInfo,
            counterComInfo,
            privileges,
            tariffInfo
        )
    }

    private fun zipMoeInfo(
        accountInfoMetadata: UIMetadataExample,
        accountInfoElement: JsonElement,
        contractsMetadataExample: UIMetadataExample,
        contractsInfo: MoeContractsInfoExample,
        abonentEquipmentMetadata: UIMetadataExample,
        account: Account
    ): MoeAccountInfo {
        val accountInfoMetaData: UiMetaData? = accountInfoMetadata.data?.firstOrNull()
        val contractsMetaData: UiMetaData? = contractsMetadataExample.data?.firstOrNull()
        // Requires data to be non-null with at least one entry; otherwise this line throws, the
        // zip fails and refresh reports the error without emitting.
        abonentEquipmentMetaData = abonentEquipmentMetadata.data!![0].metaData
        val baseInfo = buildBaseInfo(accountInfoElement, accountInfoMetaData)

        val accountDisplay = accountInfoFormatterUseCase.createAccountDisplay(account)
        // The contracts title comes from the first metaData of the first contracts metadata entry;
        // null contracts data gives an empty list.
        return MoeAccountInfo(
            accountDisplay.accountIcon,
            accountDisplay.formattedAccountNumber,
            baseInfo,
            accountInfoMetaData,
            ContractsInfoNodes(contractsMetaData?.metaData?.firstOrNull()?.title, contractsInfo.data.orEmpty())
        )
    }

    /**
     * Unlike the other zip methods, may run a second request synchronously inside the zip
     * function.
     */
    private fun zipTkoInfo(
        accountInfoMetadata: UIMetadataExample,
        accountInfo: JsonElement,
        contractsMetadataExample: UIMetadataExample,
        contractsInfo: TkoContractsInfoExample,
        account: Account
    ): TkoAccountInfo {
        val accountMetadata = accountInfoMetadata.data?.firstOrNull()
        val contractsMetadata = contractsMetadataExample.data?.firstOrNull().toOptional()
        // Contracts are filled through the counters repository; on failure an empty list is used
        val contractsInfoData = contractsInfo.data?.let {
            if (it.isNotEmpty()) {
                try {
                    countersRepo.getTkoContracts(account, it).blockingGet()
                } catch (ex: Throwable) {
                    Logger.logError(ex)
                    emptyList<TkoContractsInfo>()
                }
            } else {
                emptyList<TkoContractsInfo>()
            }
        } ?: emptyList<TkoContractsInfo>()

        val accountDisplay = accountInfoFormatterUseCase.createAccountDisplay(account)
        return TkoAccountInfo(
            accountDisplay.accountIcon,
            accountDisplay.formattedAccountNumber,
            buildBaseInfo(accountInfo, accountMetadata),
            ContractsInfoNodes(contractsMetadata.orNull()?.metaData?.firstOrNull()?.title, contractsInfoData)
        )
    }

    /**
     * defer rebuilds the request set for each subscription, so every subscribe re-reads the
     * account and repeats all requests; subscribeOn moves that work, including the blocking
     * contracts call, to the io scheduler.
     */
    override fun refresh(): Completable {
        return Completable
            .defer { createLoadCompletable() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the subject itself: a new subscriber gets the last emitted model at once, or nothing
     * until a matching refresh succeeds.
     */
    override fun observeMesAccountInfo(): Observable<MesAccountInfo> {
        return mesInfoSubject
    }

    override fun observeTkoAccountInfo(): Observable<TkoAccountInfo> {
        return tkoInfoSubject
    }

    override fun observeMoeAccountInfo(): Observable<MoeAccountInfo> {
        return moeInfoSubject
    }

    /**
     * Maps the response against the fields of the first metadata tab flagged isBaseInfo; with no
     * metadata or no such tab the title is null and the mapper receives null fields.
     */
    private fun buildBaseInfo(accountInfo: JsonElement, metadata: UiMetaData?): BaseInfo {
        val baseFieldsTab: UiMetaData? = metadata?.metaData?.firstOrNull { it.isBaseInfo }
        return BaseInfo(
            baseFieldsTab?.title,
            FieldUiNodeMapper.instance.mapAccountFields(
                JsonNodeUtils.toJsonObjectOrNull(accountInfo),
                baseFieldsTab?.fields
            )
        )
    }

    /**
     * Same lookup as buildBaseInfo, using the first tab flagged isCounterInfo.
     */
    private fun buildCounterInfo(accountInfo: JsonElement, metadata: UiMetaData?): CounterUiNodes {
        val counterFieldsTab: UiMetaData? = metadata?.metaData?.firstOrNull { it.isCounterInfo }
        return CounterUiNodes(
            counterFieldsTab?.title,
            FieldUiNodeMapper.instance.mapAccountFields(
                JsonNodeUtils.toJsonObjectOrNull(accountInfo),
                counterFieldsTab?.fields
            )
        )
    }

    private fun buildCounterComInfo(accountInfo: JsonElement, metadata: UiMetaData?): CounterComInfo {
        val comFieldsTab: UiMetaData? = metadata?.metaData?.firstOrNull { it.isCounterComInfo }
        // Reads pr_communal from the first element of the response's data array; any missing step
        // along the chain leaves it null.
        val prCommunal =
            JsonNodeUtils.toJsonObjectOrNull(accountInfo)?.getAsJsonArray("data")?.firstOrNull()
                ?.let { JsonNodeUtils.toJsonObjectOrNull(it) }?.let { JsonNodeUtils.getElementOrNull(it, "pr_communal") }
        // The communal form is enabled only for the value 1; for example 0 or an absent field both
        // give false.
        val isFormEnabled = prCommunal != null && prCommunal.asInt == 1
        return CounterComInfo(
            isFormEnabled,
            comFieldsTab?.title,
            FieldUiNodeMapper.instance.mapAccountFields(
                JsonNodeUtils.toJsonObjectOrNull(accountInfo),
                comFieldsTab?.fields
            )
        )
    }

    /**
     * Unlike the other builders, maps the response's data array as contract rows rather than the
     * whole object, and an absent tab gives an empty title instead of null.
     */
    private fun buildPrivilegesInfo(accountInfo: JsonElement, metadata: UiMetaData?): MesPrivilegesInfo {
        val privilegesTab: UiMetaData? =
            metadata?.metaData?.firstOrNull { it.isPrivilegesInfo }

        return MesPrivilegesInfo(privilegesTab?.title
            ?: "", FieldUiNodeMapper.instance
            .mapContractFields(JsonNodeUtils.toJsonObjectOrNull(accountInfo)?.get("data")?.let { JsonNodeUtils.toJsonArrayOrNull(it) },
                privilegesTab?.fields))
    }

    private fun buildTariffInfo(accountInfo: JsonElement, metadata: UiMetaData?): MesTariffInfo {
        val tariffTab = metadata?.metaData?.firstOrNull { it.isTariffInfo }
        // Nodes for every field of the first tab flagged isTariffInfo.
        val nodes = FieldUiNodeMapper.instance.mapAccountFields(
            JsonNodeUtils.toJsonObjectOrNull(accountInfo),
            tariffTab?.fields
        )
        // Finds the first direct field of the tariff tab with the given name; null when the tab or
        // the field is absent.
        fun findField(name: String) = tariffTab?.fields?.firstOrNull { filed ->
            filed.name == name
        }
        // The TARIFF_VL field's own nested fields are mapped against the same response into a
        // second node list; without that field its title is null and the mapper receives null
        // fields.
        val nCm = findField("TARIFF_VL")
        val nCmNode = FieldUiNodeMapper.instance.mapAccountFields(
            JsonNodeUtils.toJsonObjectOrNull(accountInfo),
            nCm?.fields
        )

        return MesTariffInfo(
            tariffTab?.title,
            nCm?.title,
            nodes,
            nCmNode
        )
    }
}
