/*
 * Loads details for the account currently selected for action, pushes them to observers as a
 * TmkAccountInfo, and removes that account on request. load reads the account's kdProvider and
 * requests its CheckBytLs list. It then zips a data source with a form-metadata source chosen from
 * that list, and tmkInfoZipper merges the pair. The result goes out through a PublishSubject
 * exposed by observeState, so observeState must be subscribed before load completes or the value
 * is missed.
 */
package app.tmk.accountinfo.load

import app.auth.AccountRepository
import app.core.Optional
import app.mobile.core.domain.feature.account.AccountInteractorCommon
import account.info.model.mapping.FieldUiNodeMapper
import app.account.remove.RemoveAccountUseCase
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import app.mobile.core.utils.extensions.JsonNodeUtils
import app.util.ext.logError
import tmk.data.account.TmkAccountRepository
import feature.tmk.accountinfo.model.TmkAccountInfo
import app.account.interactor.AccountInteractor
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs

/**
 * Поставщик данных об аккаунте в ТМК.
 */
class TmkAccountInfoProvider(
    private val removeAccountUserCase: RemoveAccountUseCase,
    private val accountRepo: AccountRepository,
    private val accountInteractor: AccountInteractor,
    private val accountInteractorCommon: AccountInteractorCommon,
    private val accountInfoRepo: TmkAccountRepository,
    private val profileUpdatePipeline: ProfileUpdatePipeline
) : TmkInfoSource {

    /**
     * Emits once per successful load and never receives onError, since failures end the returned
     * Completable instead.
     */
    private val tomskInfoSubject = PublishSubject.create<TmkAccountInfo>()

    /**
     * defer reads the account to act at subscription time, so a Completable built earlier still
     * loads whichever account is current when it runs.
     */
    override fun load() =  Completable.defer { fetchAccountInfo() }

    /**
     * Removes the current account by its idService, then refetches the account list;
     * onAccountRemoved runs only after both succeed.
     */
    override fun observeContracts() =
        removeAccountUserCase
            .removeAccount(accountRepo.accountToAct.idService.toString())
            .andThen(accountInteractorCommon.fetchAccounts())
            .ignoreElement()
            .doOnComplete { onAccountRemoved() }

    override fun observeState(): Observable<TmkAccountInfo> = tomskInfoSubject

    private fun onAccountRemoved() {
        profileUpdatePipeline.sendEvent(UpdateEvent.FULL_UPDATE)
        accountRepo.setFirstAccountsScreenLaunch(true)
    }

    private fun fetchAccountInfo() =

        with(accountInteractor.getAccountToAct()) {
            // Only PROVIDER_TMK and PROVIDER_TRTC are handled; any other kdProvider fails with
            // NotImplementedError before any request is made.
            when (kdProvider) {
                Account.PROVIDER_TMK,
                Account.PROVIDER_TRTC -> {
                    accountInfoRepo.getCheckBytLs(this.idService).flatMapCompletable { combineAccountInfo(this, it) }
                        .doOnError(::logError)
                }
                else                    -> Completable.error(NotImplementedError("Not implemented account type kdProvider = ${this.kdProvider}"))
            }
        }

    private fun combineAccountInfo(
        account: Account,
        list: List<TmkCheckBytLs>
    ): Completable {
        // Источники метаданных и данных выбираются по признаку bytOnly первого элемента
        val ls = list.firstOrNull()
        // Example: if the first list entry has bytOnly true, the settings form and
        // getAccountSummary of that entry's vlProvider are used. An empty list or a false flag
        // selects the contract form and getAccountInfo of the account's own vlProvider, with null
        // sent as an empty string.
        val fieldsFormSetting = if (ls != null && ls.bytOnly) {
            accountInfoRepo.getSettingsForm(account.kdProvider)
        } else {
            accountInfoRepo.getContractForm(account.kdProvider)
        }

        val accountInfoSource =
            if (ls != null && ls.bytOnly) {
                accountInfoRepo.getAccountSummary(list.first().vlProvider)
            } else {
                accountInfoRepo.getAccountInfo(account.vlProvider ?: "")
            }

        // zip waits for both Singles and fails if either fails; on success the merged info is
        // emitted before the Completable completes.
        return Single.zip(
            accountInfoSource,
            fieldsFormSetting,
            tmkInfoZipper()
        ).doOnSuccess(::emitAccountInfo)
                .ignoreElement()
    }

    private fun emitAccountInfo(info: TmkAccountInfo) {
        tomskInfoSubject.onNext(info)
    }

    private fun logError(error: Throwable) {
        error.logError()
    }

    /**
     * Собирает информацию об аккаунте из сырых данных и метаданных базовой информации.
     */
    fun tmkInfoZipper() =
        BiFunction<JsonElement, Optional<UiMetaData>, TmkAccountInfo> { rawData, metadataOptional ->
            val data = metadataOptional.toNullable()
            // Only the first entry flagged isBaseInfo is used; with an empty Optional or no match
            // the title is empty and null fields go to the mapper.
            val data1 = data?.metaData?.firstOrNull { it.isBaseInfo }

            TmkAccountInfo(
                title = data1?.title.orEmpty(),
                uiNodes = FieldUiNodeMapper.mapAccountFields(
                    JsonNodeUtils.toJsonObject(rawData),
                    data1?.fields
                )
            )
        }
}
