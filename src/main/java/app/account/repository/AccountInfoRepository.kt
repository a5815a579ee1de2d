/*
 * Implements TmkAccountRepository by forwarding each request to a remote API along with the
 * current session id. Each metadata method asks UiMetadataApi for one named section, always
 * passing the fixed 16 and the caller's kdProvider, and keeps only the first metadata entry of the
 * reply. Each data method calls TmkAccountInfoService. Most pass the reply through
 * BaseResponse.fetchResult() and then map it or pick an element, while getAccountInfo and
 * getAccountSummary return the raw JsonObject. The only shared input is the session, which is
 * looked up again each time a method builds its Single.
 */
package app.account.repository

import com.google.gson.JsonObject
import io.reactivex.Single
import app.core.Optional
import app.client.common.domain.SessionProvider
import app.core.toOptional
import app.data.mapper.toCurrentBalance
import app.data.mapper.toTmkCheckBytLs
import app.data.mapper.toViewBalance
import tmk.data.account.TmkAccountRepository
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.HistoryTariffRateSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse
import ru.valledex.lkkomu.tmk.data.api.model.MetersHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.TariffHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse
import ru.valledex.lkkomu.tmk.data.api.service.TmkAccountInfoService
import ru.valledex.lkkomu.tmk.domain.entity.account_info.CurrentBalance
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewBalance

/**
 * Holds no mutable state of its own, so calls do not affect one another; each method reads the
 * session, makes one API call and reshapes its result.
 */
class AccountInfoRepository(
    private val uiMetadataApi: UiMetadataApi,
    private val accountInfoService: TmkAccountInfoService,
    private val sessionProvider: SessionProvider
) : TmkAccountRepository {

    /**
     * Re-read on every access, so a request built after the session changes carries the new value;
     * it is read when a method is called, not when the returned Single is subscribed.
     */
    private val sessionId: String
        get() = sessionProvider.getSession()

    /**
     * first() throws NoSuchElementException on an empty data list, and map turns that into an
     * error of the Single; the other metadata methods that use first() behave the same way.
     */
    override fun getAccountMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "ViewTiedServiceProvider",
            kdProvider
        ).map { example -> example.data.first() }

    /**
     * An empty data list does not fail the Single here, because firstOrNull yields null and that
     * null is what toOptional receives; the section name matches the service call in
     * getAccountInfo.
     */
    override fun getContractForm(kdProvider: Int): Single<Optional<UiMetaData>> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "ViewGeneralInfoSubscriber",
            kdProvider
        ).map { example -> example.data.firstOrNull().toOptional() }

    /**
     * Handles an empty list the same way as getContractForm; AbnInfo is also the service call
     * behind getAccountSummary.
     */
    override fun getSettingsForm(kdProvider: Int): Single<Optional<UiMetaData>> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "AbnInfo",
            kdProvider
        ).map { example -> example.data.firstOrNull().toOptional() }

    /**
     * Section name matches the service call in getActualSettings; an empty reply fails the Single
     * through first().
     */
    override fun getServiceMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "ActualSettingsAccrualsSubscriber",
            kdProvider
        ).map { example -> example.data.first() }

    /**
     * Requests the TariffHistory section, which matches the service call in getTariffHistory
     * rather than this method's name.
     */
    override fun getPaymentMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "TariffHistory",
            kdProvider
        ).map { example -> example.data.first() }

    override fun getIndicationMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "HistoryTariffRateSubscriber",
            kdProvider
        ).map { example -> example.data.first() }

    override fun getInfoMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "MetersHistory",
            kdProvider
        ).map { example -> example.data.first() }

    override fun getTariffMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "ViewHistoryCounter",
            kdProvider
        ).map { example -> example.data.first() }

    override fun getBalanceMetaData(kdProvider: Int): Single<UiMetaData> =
        uiMetadataApi.getSectionMetadata(
            sessionId,
            16,
            "LsInfo",
            kdProvider
        ).map { example -> example.data.first() }

    /**
     * Both dates are forwarded as the given strings, with no parsing or range check in this
     * method.
     */
    override fun getTariffHistory(
        vlProvider: String,
        dateFrom: String,
        dateTill: String
    ): Single<List<TariffHistoryResponse>> =
        accountInfoService.getTariffHistory(
            sessionId,
            vlProvider,
            dateFrom,
            dateTill
        ).compose(BaseResponse.fetchResult())

    override fun getTiedServices(vlProvider: String): Single<List<ViewTiedServiceProviderResponse>> =
        accountInfoService.getViewTiedServiceProvider(
            sessionId,
            vlProvider
        ).compose(BaseResponse.fetchResult())

    /**
     * The reply is not passed through BaseResponse.fetchResult, so the caller receives the whole
     * JsonObject unchanged and must read it itself.
     */
    override fun getAccountInfo(vlProvider: String): Single<JsonObject> =
        accountInfoService.getViewGeneralInfoSubscriberRaw(
            sessionId,
            vlProvider
        )

    override fun getAccountSummary(vlProvider: String): Single<JsonObject> =
        accountInfoService.getAbnInfoRaw(
            sessionId,
            vlProvider
        )

    override fun getLsInfo(vlProvider: String): Single<List<LsInfoResponse>> =
        accountInfoService.getLsInfo(
            sessionId,
            vlProvider
        ).compose(BaseResponse.fetchResult())

    /**
     * A null vlProvider or idService becomes an empty string through orEmpty, while
     * idServiceProvider is forwarded even when null. Only the first element of the result list is
     * kept, and an empty list does not fail the Single.
     */
    override fun getActualSettings(
        vlProvider: String?,
        idService: String?,
        idServiceProvider: Int?
    ): Single<Optional<ActualSettingsAccrualsSubscriberResponse>> =
        accountInfoService.getActualSettingsAccrualsSubscriber(
            sessionId,
            vlProvider.orEmpty(),
            idService.orEmpty(),
            idServiceProvider
        ).compose(BaseResponse.fetchResult())
            .map { list -> list.firstOrNull().toOptional() }

    /**
     * Because of orEmpty, neither codeTariff nor vlProvider reaches the service as null;
     * kdProvider is required and is passed as given.
     */
    override fun getTariffRates(
        codeTariff: String?,
        vlProvider: String?,
        kdProvider: Int
    ): Single<List<HistoryTariffRateSubscriberResponse>> =
        accountInfoService.getHistoryTariffRateSubscriber(
            sessionId,
            codeTariff.orEmpty(),
            vlProvider.orEmpty(),
            kdProvider
        ).compose(BaseResponse.fetchResult())

    override fun getMetersHistory(
        vlProvider: String,
        dateFrom: String,
        dateTill: String
    ): Single<List<MetersHistoryResponse>> =
        accountInfoService.getMetersHistory(
            sessionId,
            vlProvider,
            dateFrom,
            dateTill
        ).compose(BaseResponse.fetchResult())

    /**
     * Named arguments keep the two nullable strings and the nullable Int in their correct
     * parameters; dtStart and dtEnd are forwarded unchanged.
     */
    override fun getCounterHistory(
        vlProvider: String?,
        idService: String?,
        idServiceProvider: Int?,
        dtStart: String,
        dtEnd: String
    ): Single<List<ViewHistoryCounterResponse>> =
        accountInfoService.getViewHistoryCounter(
            session = sessionId,
            vlProvider = vlProvider.orEmpty(),
            idService = idService.orEmpty(),
            idServiceProvider = idServiceProvider,
            dtStart = dtStart,
            dtEnd = dtEnd
        ).compose(BaseResponse.fetchResult())

    /**
     * Each response is converted with toViewBalance, keeping the order and the count, so an empty
     * list stays empty.
     */
    override fun getBalances(vlProvider: String): Single<List<ViewBalance>> =
        accountInfoService.getViewBalance(
            sessionId,
            vlProvider
        ).compose(BaseResponse.fetchResult())
            .map { list -> list.map { response -> response.toViewBalance() } }

    override fun getCheckBytLs(idService: Int): Single<List<TmkCheckBytLs>> =
        accountInfoService.tmkCheckBytLs(
            sessionId,
            idService
        ).compose(BaseResponse.fetchResult())
            .map { list ->
                if (list.isNotEmpty()) {
                    // Each response becomes a TmkCheckBytLs through toTmkCheckBytLs; an empty list
                    // takes the else branch and also produces an empty list.
                    list.map { response -> response.toTmkCheckBytLs() }
                } else {
                    emptyList()
                }
            }

    /**
     * first() turns an empty result list into an error of the Single instead of a missing balance;
     * any elements after the first are ignored.
     */
    override fun getCurrentBalance(vlProvider: String): Single<CurrentBalance> =
        accountInfoService.getCurrentBalance(
            sessionId,
            vlProvider
        ).compose(BaseResponse.fetchResult())
            .map { list -> list.first().toCurrentBalance() }
}
