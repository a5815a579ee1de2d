/*
 * Retrofit service for three form-encoded POSTs. One check returns NotifyKsgOverPayResponse rows
 * in a BaseResponse list. Two saves each send session and id_notify and decode the reply directly
 * into Example, without the BaseResponse wrapper.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPayResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface NotifyKsgOverPayApi {

    /**
     * id_service is an Int here rather than a String, and is written as its decimal text.
     */
    @FormUrlEncoded
    @POST("mock?query=CheckNotifyKsgOverPay")
    fun checkNotifyKsgOverPay(
        @Field("session", encoded = true) session: String,
        @Field("id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<NotifyKsgOverPayResponse>>>

    @FormUrlEncoded
    @POST("mock?query=SaveNotifyKsgOverPay")
    fun saveNotifyKsgOverPay(
        @Field("session", encoded = true) session: String,
        @Field("id_notify", encoded = true) idNotify: String
    ): Single<Example>
    
	/**
	 * Same fields and result type as saveNotifyKsgOverPay; only the query value differs.
	 */
	@FormUrlEncoded
    @POST("mock?query=SaveNotifyKsgOverPayN")
    fun saveNotifyKsgOverPayN(
        @Field("session", encoded = true) session: String,
        @Field("id_notify", encoded = true) idNotify: String
    ): Single<Example>
}
