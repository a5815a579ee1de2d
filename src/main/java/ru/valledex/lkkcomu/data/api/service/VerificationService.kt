/*
 * Covers password restoration by e-mail or SMS, phone confirmation and phone change. The calls
 * made without a session send an api_ver field with their data, while the last three send the
 * session instead. Three methods take their data as a FieldMap, which is merged into the same form
 * body as api_ver.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.auth.NeedPhoneConfirmResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface VerificationService {

    /**
     * nm_email_to is not marked encoded, so Retrofit percent-encodes the address, and its @
     * becomes %40 on the wire.
     */
    @FormUrlEncoded
    @POST("mock?query=SendPswRestoreEmail")
    fun passwordChangeOnEmail(@Field("nm_email_to") nmEmail: String,
                              @Field(value = "api_ver", encoded = true) apiVer: Int): Single<BaseResponse<List<Datum>>>

    @FormUrlEncoded
    @POST("mock?query=SendPswRestoreSms")
    fun sendSmsPaswChange(@Field("nn_phone") phoneNumber: String,
                          @Field(value = "api_ver", encoded = true) apiVer: Int): Single<Example>

    /**
     * Each map entry becomes a form field that Retrofit encodes. A null key or value makes
     * Retrofit fail the request with an IllegalArgumentException, so despite the nullable map
     * types every entry must hold non-null text.
     */
    @FormUrlEncoded
    @POST("mock?query=PswRestorePhoneConfirm")
    fun phonePasswordChange(@FieldMap params: HashMap<String?, String?>,
                            @Field(value = "api_ver", encoded = true) apiVer: Int): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=PhoneConfirm")
    fun phoneConfirmCodeSend(@FieldMap params: HashMap<String?, String?>,
                             @Field(value = "api_ver", encoded = true) apiVer: Int): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=SendSmsConfirmRepeat")
    fun requestCodeOnSms(@FieldMap params: HashMap<String?, String?>,
                         @Field(value = "api_ver", encoded = true) apiVer: Int): Single<Example>

    /**
     * session and nn_phone_new are marked encoded and are sent unchanged, so callers pass them
     * already percent-encoded.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsPhoneChangeRepeat")
    fun sendSmsPhoneChange(
        @Field("session", encoded = true) session: String,
        @Field("nn_phone_new", encoded = true) newPhone: String
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=PhoneChangeConfirm")
    fun sendPhoneChangeCode(
        @Field("session", encoded = true) session: String,
        @Field("nn_code", encoded = true) code: String
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=CheckNeedPhoneConfirm")
    fun getNeedPhoneConfirm(
        @Field("session", encoded = true) session: String
    ): Single<BaseResponse<List<NeedPhoneConfirmResponse>>>

}
