/*
 * Declares one form-encoded Retrofit POST to the mock path that sends only session and parses the
 * body directly into SubscribeExampleMes, with no BaseResponse wrapper.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleMes

interface TmkLkkApi {

    @POST("mock?query=GetTmkPdSubscrStatus")
    @FormUrlEncoded
    fun getTmkSubsProfile(@Field(value = "session", encoded = true) session: String
    ): Single<SubscribeExampleMes>
}
