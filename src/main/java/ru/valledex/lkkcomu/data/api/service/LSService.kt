/*
 * Declares Retrofit calls for personal account registration and confirmation: a cache date check,
 * the registration elements, account attributes, the question list for a service, the answer to
 * one question, and an image request per provider. Depending on the call, the response comes
 * wrapped in BaseResponse, DataResponse or the generic Example.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.ls.LsQuestionResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface LSService {

    /**запрос на получение последней даты обновления данных*/
    @FormUrlEncoded
    @POST("mock?query=GetLSRegistrationElementsDtCache")
    fun getRegistrationLastUpdateDate(
        @Field("session", encoded = true)
        session: String
    ): Single<BaseResponse<List<CacheResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetLSRegistrationElements")
    fun getLSRegistrationElements(
        @Field("session", encoded = true)
        session: String
    ): Single<Example>

    /**
     * The api_ver parameter is named Int. It carries a plain number, and no session is sent.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSAttributes")
    fun getLSAttributes(
        @Field("api_ver")
        Int: Int
    ): Single<Example>

    /**
     * idService is a String here and is sent unescaped because of encoded = true.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSQuestions")
    fun getLSQuestions(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String
    ): Single<DataResponse<List<LsQuestionResponse>>>

    /**
     * With encoded = true, Retrofit sends each value as given, so any reserved characters in
     * vlAnswer must already be percent-encoded by the caller.
     */
    @FormUrlEncoded
    @POST("mock?query=LSConfirm")
    fun confirmLSQuestion(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String,
        @Field("id_question", encoded = true)
        idQuestion: String,
        @Field("vl_answer", encoded = true)
        vlAnswer: String
    ): Single<BaseResponse<List<Datum>>>

    /**
     * None of these fields is marked encoded, so Retrofit percent-encodes session and kdProvider
     * itself.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSImg")
    fun getLsImg(
        @Field("session")
        session: String,
        @Field("kd_provider")
        kdProvider: String,
        @Field("api_ver")
        apiVer: Int
    ): Single<Example>

}
