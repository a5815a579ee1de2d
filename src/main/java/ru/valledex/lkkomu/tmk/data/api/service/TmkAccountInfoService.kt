/*
 * Declares Retrofit calls for account data. Each is a form-encoded POST whose query string picks a
 * plugin (bytTmkProxy or tomskProxy) with a proxyquery name, or a mock query. Every call sends
 * session, and most also send vl_provider. Through the RxJava adapter, each returns a Single that
 * runs the request when subscribed and emits either the parsed body or an error. Most bodies parse
 * into a BaseResponse holding a list of model objects, while the two Raw calls return the untyped
 * JsonObject for the caller to read.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkomu.tmk.data.api.model.ActualSettingsAccrualsSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.CurrentBalanceResponse
import ru.valledex.lkkomu.tmk.data.api.model.HistoryTariffRateSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.model.LsInfoResponse
import ru.valledex.lkkomu.tmk.data.api.model.MetersHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.TariffHistoryResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytCheckLsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewBalanceResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewTiedServiceProviderResponse

interface TmkAccountInfoService {

    /**
     * Every field here uses encoded = true, so Retrofit sends the values without form-encoding
     * them. Callers must pass values that are already encoded, or characters such as & or = would
     * split the body.
     */
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=AbnInfo")
    @FormUrlEncoded
    fun getAbnInfoRaw(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<JsonObject>

    /**
     * A null idServiceProvider drops the id_service_provider field from the body instead of
     * sending an empty value.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ActualSettingsAccrualsSubscriber")
    @FormUrlEncoded
    fun getActualSettingsAccrualsSubscriber(
            @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) vlProvider: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "id_service_provider", encoded = true) idServiceProvider: Int?
    ): Single<BaseResponse<List<ActualSettingsAccrualsSubscriberResponse>>>

    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=CurrentBalance")
    @FormUrlEncoded
    fun getCurrentBalance(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<BaseResponse<List<CurrentBalanceResponse>>>

    /**
     * The kd_provider key is sent as written; a
     * null kdProvider drops the field.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=HistoryTariffRateSubscriber")
    @FormUrlEncoded
    fun getHistoryTariffRateSubscriber(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "code_tariff", encoded = true) codeTariff: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String,
            @Field(value = "kd_provider", encoded = true) kdProvider: Int?
    )
            : Single<BaseResponse<List<HistoryTariffRateSubscriberResponse>>>

    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=LSInfo")
    @FormUrlEncoded
    fun getLsInfo(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<BaseResponse<List<LsInfoResponse>>>

    /**
     * dt_st and dt_en are sent exactly as the caller formats them. getTariffHistory takes the same
     * pair.
     */
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=MetersHistory")
    @FormUrlEncoded
    fun getMetersHistory(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String,
            @Field(value = "dt_st", encoded = true) dtSt: String,
            @Field(value = "dt_en", encoded = true) dtEn: String
    ): Single<BaseResponse<List<MetersHistoryResponse>>>

    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=TariffHistory")
    @FormUrlEncoded
    fun getTariffHistory(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String,
            @Field(value = "dt_st", encoded = true) dtSt: String,
            @Field(value = "dt_en", encoded = true) dtEn: String
    ): Single<BaseResponse<List<TariffHistoryResponse>>>

    /**
     * Sends the same two fields as getCurrentBalance, but routes through tomskProxy and parses
     * into its own model.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewBalance")
    @FormUrlEncoded
    fun getViewBalance(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<BaseResponse<List<ViewBalanceResponse>>>

    /**
     * Returns the raw JsonObject instead of a BaseResponse, so checking the response shape and its
     * errors is left to the caller.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewGeneralInfoSubscriber")
    @FormUrlEncoded
    fun getViewGeneralInfoSubscriberRaw(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<JsonObject>

    /**
     * Uses the same proxyquery as TmkCountersService.getViewHistoryCounter, but also sends
     * id_service, id_service_provider and a date range. Kotlin callers that omit accessInd send
     * access_ind=0, while that other method defaults it to 1.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewHistoryCounter")
    @FormUrlEncoded
    fun getViewHistoryCounter(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String,
            @Field(value = "id_service", encoded = true) idService: String,
            @Field(value = "id_service_provider", encoded = true) idServiceProvider: Int?,
            @Field(value = "dt_start", encoded = true) dtStart: String,
            @Field(value = "dt_end", encoded = true) dtEnd: String,
            @Field(value = "access_ind", encoded = true) accessInd: Int = 0
    ): Single<BaseResponse<List<ViewHistoryCounterResponse>>>

    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewTiedServiceProvider")
    @FormUrlEncoded
    fun getViewTiedServiceProvider(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<BaseResponse<List<ViewTiedServiceProviderResponse>>>

    /**
     * Posts to the relative path mock rather than to the base path. Here idService is an Int sent
     * as its decimal text, while the other calls take id_service as a String.
     */
    @POST("mock?query=TmkCheckBytLs")
    @FormUrlEncoded
    fun tmkCheckBytLs(@Field(value = "session", encoded = true) session: String,
                      @Field(value = "id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<TmkBytCheckLsResponse>>>
}
