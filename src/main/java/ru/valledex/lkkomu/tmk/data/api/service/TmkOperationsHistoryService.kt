/*
 * Declares form-encoded POST calls that fetch operation history through two server proxies,
 * bytTmkProxy and tomskProxy, chosen by the query string in each path. The bytTmkProxy calls send
 * their date range as dt_st and dt_en, while the tomskProxy calls use dt_start and dt_end. A new
 * method must copy the field names of the proxy it targets. Every field is marked encoded, so
 * Retrofit sends the strings as given and callers must pass values already safe for a form body.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkomu.tmk.data.api.model.IndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.PaysResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryIndicationsCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsDetailsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoPaymentReceivedResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewLSInfoSubscriberResponse

/**
 * Retrofit endpoints relative to the base URL; each call returns a Single wrapping a BaseResponse list.
 * Every method sends the session plus the provider key as form fields.
 */
interface TmkOperationsHistoryService {

    /**
     * Payments for a provider within a date range, routed through bytTmkProxy; the date strings go
     * out unchanged in dt_st and dt_en.
     */
    @FormUrlEncoded
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=Pays")
    fun getPays(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "dt_st", encoded = true) dateBegin: String,
        @Field(value = "dt_en", encoded = true) dateEnd: String
    ): Single<BaseResponse<List<PaysResponse>>>

    /**
     * Same proxy and field names as getPays, but proxyquery=Indications selects the Indications
     * query instead of Pays.
     */
    @FormUrlEncoded
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=Indications")
    fun getIndications(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "dt_st", encoded = true) dateBegin: String,
        @Field(value = "dt_en", encoded = true) dateEnd: String
    ): Single<BaseResponse<List<IndicationsResponse>>>

    /**
     * Narrows the tomskProxy history to one meter: meterPkValue is sent as id_counter alongside
     * the dt_start and dt_end range.
     */
    @FormUrlEncoded
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewHistoryIndicationsCounter")
    fun getViewHistoryIndicationsCounter(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "id_counter", encoded = true) meterPkValue: String,
        @Field(value = "dt_start", encoded = true) dateBegin: String,
        @Field(value = "dt_end", encoded = true) dateEnd: String
    ): Single<BaseResponse<List<ViewHistoryIndicationsCounterResponse>>>

    /**
     * A range query on tomskProxy, unlike getViewInfoFormedAccountsDetails, which takes a single
     * period.
     */
    @FormUrlEncoded
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewInfoFormedAccounts")
    fun getViewInfoFormedAccounts(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "dt_start", encoded = true) dateBegin: String,
        @Field(value = "dt_end", encoded = true) dateEnd: String
    ): Single<BaseResponse<List<ViewInfoFormedAccountsResponse>>>

    /**
     * Takes one date in dt_period rather than a range; the string is passed through unformatted,
     * so the caller decides its format.
     */
    @FormUrlEncoded
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewInfoFormedAccountsDetails")
    fun getViewInfoFormedAccountsDetails(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "dt_period", encoded = true) dateValue: String
    ): Single<BaseResponse<List<ViewInfoFormedAccountsDetailsResponse>>>

    // Используется mock запрос
    @FormUrlEncoded
    @POST("mock?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewInfoPaymentReceived")
    fun getViewInfoPaymentReceived(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
        @Field(value = "id_service_provider", encoded = true) idServiceProvider: Int?,
        @Field(value = "dt_start", encoded = true) dateBegin: String,
        @Field(value = "dt_end", encoded = true) dateEnd: String
    ): Single<BaseResponse<List<ViewInfoPaymentReceivedResponse>>>

    // Используется mock запрос
    @FormUrlEncoded
    @POST("mock?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewLSInfoSubscriber")
    fun getViewLSInfoSubscriber(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String,
    ): Single<BaseResponse<List<ViewLSInfoSubscriberResponse>>>

}
