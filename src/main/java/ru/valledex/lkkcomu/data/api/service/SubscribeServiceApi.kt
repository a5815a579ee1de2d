/*
 * Retrofit service with a single form-encoded POST that fetches subscription reasons as a
 * BaseResponse list of Reasonu421hangingSubscriptionData.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData

interface SubscribeServiceApi {

    /**
     * pr_subscr is a Boolean sent as true or false, and kd_subscr is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("mock?query=GetSubscrReasons")
    fun getSubscrReasonsList(
            @Field("session", encoded = true) session: String,
            @Field("kd_subscr", encoded = true) kdSubscr: Int,
            @Field("pr_subscr", encoded = true) prSubscr: Boolean
    ): Single<BaseResponse<List<Reasonu421hangingSubscriptionData>>>

}
