/*
 * Retrofit service for bill printouts. One call returns link rows in a BaseResponse list. The
 * other two return the raw HTTP Response, leaving the status and body bytes for the caller to
 * read.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PrintBillLinkDTOI

interface PrintBillApi {

    @FormUrlEncoded
    @POST("mock?action=sql")
    fun getMesPrintBillLink(
        @Field("dt_period", encoded = true) dtPeriod: String,
        @Field("kd_provider") kdProvider: Int,
        @Field("vl_provider", encoded = true) vlProvider: String,
        @Field("plugin", encoded = true) plugin: String,
        @Field("proxyquery", encoded = true) proxyquery: String,
        @Query("query", encoded = false) query: String,
        @Query("session", encoded = false) session: String
    ): Single<BaseResponse<List<PrintBillLinkDTOI>>>

    /**
     * Wrapping the result in Response makes a non-2xx status arrive as a value rather than an
     * error. rParams is the one field here that Retrofit percent-encodes.
     */
    @FormUrlEncoded
    @POST("mock")
    fun getMoePrintBillLink(
        @Field("action", encoded = true) action: String,
        @Field("plugin", encoded = true) plugin: String,
        @Field("query", encoded = true) query: String,
        @Field("rParams") rParams: String,
        @Field("rUuid", encoded = true) rUuid: String,
        @Field("session", encoded = true) session: String
    ): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun getFile(
        @Url url: String,
        @Field("params", encoded = true) params: String,
        @Field("anstype", encoded = true) anstype: String,
    ): Single<Response<ResponseBody>>



}
