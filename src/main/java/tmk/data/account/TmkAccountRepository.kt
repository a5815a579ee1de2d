/*
 * Declares the account data operations as RxJava Singles. Some operations load form metadata by
 * form id, some load per-account data keyed by a filial string, and some load meter and tariff
 * histories narrowed further by framework and hardware code. Account info is returned as raw JSON.
 * getSettingsForm, getContractForm and getActualSettings wrap their result in Optional, so callers
 * must handle an empty value.
 */
package tmk.data.account

import app.core.Optional
import com.google.gson.JsonObject
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.HistoryTariffRateSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse
import ru.valledex.lkkomu.tmk.data.api.model.MetersHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.TariffHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.CurrentBalance
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewBalance

interface TmkAccountRepository {

    fun getCheckBytLs(id: Int): Single<List<TmkCheckBytLs>>

    /**
     * Each metadata method loads the UI form description for one form id; payment, service, info,
     * account, balance, indication and tariff forms are separate calls, so callers pick the one
     * matching their screen.
     */
    fun getPaymentMetaData(formId: Int): Single<UiMetaData>

    fun getServiceMetaData(formId: Int): Single<UiMetaData>

    fun getBalances(filial: String): Single<List<ViewBalance>>

    fun getSettingsForm(formId: Int): Single<Optional<UiMetaData>>

    /**
     * All three keys are nullable, so callers may pass partial provider data; subscribers must
     * check the Optional before using the settings.
     */
    fun getActualSettings(
            vlProvider: String?,
            idService: String?,
            idServiceProvider: Int?
    ): Single<Optional<ActualSettingsAccrualsSubscriberResponse>>

    /**
     * Shares the filial, framework and hardwarecode key with getTariffHistory; here all three are
     * required, unlike the nullable keys of getCounterHistory.
     */
    fun getMetersHistory(
            filial: String,
            framework: String,
            hardwarecode: String
    ): Single<List<MetersHistoryResponse>>

    fun getInfoMetaData(formId: Int): Single<UiMetaData>

    fun getAccountMetaData(formId: Int): Single<UiMetaData>

    fun getLsInfo(filial: String): Single<List<LsInfoResponse>>

    fun getTariffHistory(
            filial: String,
            framework: String,
            hardwarecode: String
    ): Single<List<TariffHistoryResponse>>

    fun getBalanceMetaData(formId: Int): Single<UiMetaData>

    /**
     * Emits one CurrentBalance for the filial, whereas getBalances emits a list of ViewBalance.
     */
    fun getCurrentBalance(filial: String): Single<CurrentBalance>

    fun getIndicationMetaData(formId: Int): Single<UiMetaData>

    /**
     * dtStart and dtEnd are required strings that bound the period; only the provider and service
     * keys may be null.
     */
    fun getCounterHistory(
            vlProvider: String?,
            idService: String?,
            idServiceProvider: Int?,
            dtStart: String,
            dtEnd: String
    ): Single<List<ViewHistoryCounterResponse>>

    /**
     * kdProvider is a required Int, while codeTariff and vlProvider may be null.
     */
    fun getTariffRates(
            codeTariff: String?,
            vlProvider: String?,
            kdProvider: Int
    ): Single<List<HistoryTariffRateSubscriberResponse>>

    /**
     * Returns JsonObject, as getAccountInfo does.
     */
    fun getAccountSummary(accountNumber: String): Single<JsonObject>

    fun getTiedServices(filial: String): Single<List<ViewTiedServiceProviderResponse>>

    fun getTariffMetaData(formId: Int): Single<UiMetaData>

    fun getContractForm(formId: Int): Single<Optional<UiMetaData>>

    /**
     * No typed model is applied, so callers read fields out of the JsonObject by name.
     */
    fun getAccountInfo(accountNumber: String): Single<JsonObject>
}
