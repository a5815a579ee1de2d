/*
 * Declares form-encoded POST calls for paying a service: an address lookup, an availability check
 * and the payment request, each keyed by id_service. It also fetches InfoPayment through either
 * tomskProxy or bytTmkProxy. Each response comes back as a Single of a BaseResponse list. All
 * fields are sent encoded, so values go out unescaped.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.data.api.model.TmkCheckPayAvailResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkPayAddressResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse

interface TmkPaymentService {

    @FormUrlEncoded
    @POST("mock?query=TmkPayAddress")
    fun getTmkPayAddress(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<TmkPayAddressResponse>>>

    /**
     * Non-string fields go out as their toString form, so an smTotal of 150.5f is sent as
     * sm_total=150.5; callers that omit mobileOs send mobile_os=Android.
     */
    @FormUrlEncoded
    @POST("mock?query=TmkPayment")
    fun getTmkPayment(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: Int,
        @Field(value = "kd_provider", encoded = true) kdProvider: Int,
        @Field(value = "sm_total", encoded = true) smTotal: Float,
        @Field(value = "nn_phone", encoded = true) nnPhone: String,
        @Field(value = "nm_email", encoded = true) nmEmail: String,
        @Field(value = "payment_info", encoded = true) paymentInfo: String,
        @Field(value = "mobile_os", encoded = true) mobileOs: String = "Android"
    ): Single<BaseResponse<List<TmkPaymentResponse>>>

    /**
     * Takes the same session and id_service pair as getTmkPayAddress.
     */
    @FormUrlEncoded
    @POST("mock?query=TmkCheckPayAvail")
    fun getTmkCheckPayAvail(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<TmkCheckPayAvailResponse>>>

    /**
     * Same InfoPayment query and response type as getInfoPaymentByt, routed through tomskProxy
     * instead of bytTmkProxy.
     */
    @FormUrlEncoded
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=InfoPayment")
    fun getInfoPaymentBilling(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String
    ): Single<BaseResponse<List<InfoPayment>>>

    @FormUrlEncoded
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=InfoPayment")
    fun getInfoPaymentByt(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "vl_provider", encoded = true) providerPkValue: String
    ): Single<BaseResponse<List<InfoPayment>>>
}
