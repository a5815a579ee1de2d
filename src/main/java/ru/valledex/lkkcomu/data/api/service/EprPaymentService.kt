/*
 * Declares the Retrofit calls for payments made through the EPR flow and for the related checks.
 * Every call sends the session, which is not URL-encoded.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.PaymentVData
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.CheckEprPayResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Most calls return a BaseResponse list, but getEmailPayAddress returns Example, which has its own
 * structure.
 */
interface EprPaymentService {

    /**
     * Sends payment_data exactly as given, so the caller must prepare its encoding.
     */
    @FormUrlEncoded
    @POST("mock?query=PaymentEPR")
    fun getPayLinkWithEPR(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "payment_data", encoded = true) paymentData: String
    ): Single<BaseResponse<List<PaymentVData>>>

    /**
     * Posts to the same PaymentEPR operation as getPayLinkWithEPR and adds only the
     * payment_add_info field.
     */
    @FormUrlEncoded
    @POST("mock?query=PaymentEPR")
    fun getMoeTkoPayLinkWithEPR(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "payment_data", encoded = true) paymentData: String,
        @Field(value = "payment_add_info", encoded = true) paymentAddInfo: String
    ): Single<BaseResponse<List<PaymentVData>>>

    /**
     * Sends only the session and parses the reply as Example, not as BaseResponse.
     */
    @FormUrlEncoded
    @POST("mock?query=MesPayAddress")
    fun getEmailPayAddress(
        @Field(value = "session", encoded = true) session: String
    ): Single<Example>

    //Проверка обязательной регитрации в ЭПР
    @FormUrlEncoded
    @POST("mock?query=CheckEprPay")
    fun getCheckEprPay(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<CheckEprPayResponse>>>
}
