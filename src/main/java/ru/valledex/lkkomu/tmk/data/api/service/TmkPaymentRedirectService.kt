/*
 * Declares two form-encoded POST calls that send only the session and return redirect data, one
 * for TmkBackUrlS and one for TmkBackUrlF.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.payment.SimplePaymentRedirectResponse

interface TmkPaymentRedirectService {

    /**
     * Differs from tmkBackUrlF only in the query name.
     */
    @FormUrlEncoded
    @POST("mock?query=TmkBackUrlS")
    fun tmkBackUrkS(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<SimplePaymentRedirectResponse>>>

    @FormUrlEncoded
    @POST("mock?query=TmkBackUrlF")
    fun tmkBackUrlF(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<SimplePaymentRedirectResponse>>>

}
