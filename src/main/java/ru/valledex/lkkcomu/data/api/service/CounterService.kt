/*
 * Declares one Retrofit call that posts a session and a Long service id as form fields and returns
 * the paid service parameters as a generic Example inside BaseResponse.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface CounterService {

    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceParams")
    fun getPaidParams(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Long
    ): Single<BaseResponse<Example>>
}
