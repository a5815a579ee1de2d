/*
 * Declares a single Retrofit call that fetches the insurance rows for one service.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.insurance.InsuranceData

interface InsuranceServiceApi {

    /**
     * Both fields are sent without URL-encoding, and the id_service is passed as a string.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLsInsurance")
    fun getLsInsurance(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        ): Single<BaseResponse<List<InsuranceData>>>

}
