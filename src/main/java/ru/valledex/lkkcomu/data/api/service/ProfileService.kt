/*
 * Declares Retrofit calls for the user profile: reading attribute values and confirmation status,
 * changing the password and personal data, managing account and profile subscriptions, and
 * resending SMS or email confirmation codes. Most calls are keyed by session, but the two resend
 * calls use id_profile with an API version. Replies come as the generic Example, typed
 * subscription examples, or BaseResponse and DataResponse lists.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileConfirmationResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleAdd
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleMoe
import java.util.HashMap

interface ProfileService {

    @FormUrlEncoded
    @POST("mock?query=GetProfileAttributesValues")
    fun getProfileAttributes(
        @Field("session", encoded = true)
        session: String
    ): Single<Example>

    /**
     * idService is a String here but an Int in setLsSubscrEmail.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLsPdSubscrInfo")
    fun getLsPdSubscrInfo(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String
    ): Single<ProfileSubscribeInfoExample>

    @FormUrlEncoded
    @POST("mock?query=GetMoePdSubscrStatus")
    fun getMoeSubsProfile(
        @Field("session", encoded = true)
        session: String
    ): Single<SubscribeExampleMoe>

    @FormUrlEncoded
    @POST("mock?query=GetAdSubscrStatus")
    fun getAdSubsProfile(
        @Field("session", encoded = true)
        session: String
    ): Single<SubscribeExampleAdd>

    /**
     * FieldMap(encoded = true) sends keys and values as given, so the caller must percent-encode
     * them. changeProfileSub below lets Retrofit encode its map instead.
     */
    @FormUrlEncoded
    @POST("mock?query=UserChangeLsSubscr")
    fun changeLsSub(
        @Field("session", encoded = true)
        session: String,
        @FieldMap(encoded = true)
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=UserSetProfileSubscr")
    fun changeProfileSub(
        @Field("session", encoded = true)
        session: String,
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * setLsSubMoe and setLsSub take the same five fields and differ only in the query,
     * UserSetLsSubscrFirst versus UserSetLsSubscr. prSubscr goes out as true or false.
     */
    @FormUrlEncoded
    @POST("mock?query=UserSetLsSubscrFirst")
    fun setLsSubMoe(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String,
        @Field("kd_subscr", encoded = true)
        kdSubscr: Int,
        @Field("pr_subscr", encoded = true)
        prSubscr: Boolean,
        @Field("nm_contact", encoded = true)
        nmContact: String
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=UserSetLsSubscr")
    fun setLsSub(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String,
        @Field("kd_subscr", encoded = true)
        kdSubscr: Int,
        @Field("pr_subscr", encoded = true)
        prSubscr: Boolean,
        @Field("nm_contact", encoded = true)
        nmContact: String
    ): Single<Example>


    /**
     * Keyed by id_profile instead of a session; numberPhone is sent without percent-encoding.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsConfirmRepeat")
    fun requestCodeOnSms(
        @Field("id_profile", encoded = true)
        idProfile: String,
        @Field("nn_phone", encoded = true)
        numberPhone: String,
        @Field("api_ver", encoded = true)
        apiVersion: Int
    ): Single<Example>


    /**
     * Confirmation status comes inside DataResponse, not BaseResponse.
     */
    @FormUrlEncoded
    @POST("mock?query=IsConfirm")
    fun getProfileConfirmation(
        @Field("session", encoded = true)
        session: String
    ): Single<DataResponse<List<ProfileConfirmationResponse>>>

    /**
     * Both passwords are form-encoded, so characters such as & or + in them reach the server as
     * typed.
     */
    @FormUrlEncoded
    @POST("mock?query=PswChange")
    fun profileChangePassword(
        @Field("session", encoded = true)
        session: String,
        @Field("psw_old")
        oldPsw: String,
        @Field("psw_new")
        newPsw: String
    ): Single<Example>

    /**
     * Each map entry becomes a form field next to session, and a null value in the map makes
     * Retrofit throw.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileEdit")
    fun profileChangePersonalInfo(
        @Field("session", encoded = true)
        session: String,
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * Returns a typed list in BaseResponse, unlike the subscription setters above that return
     * Example.
     */
    @FormUrlEncoded
    @POST("mock?query=SetLsSubscrEmail")
    fun setLsSubscrEmail(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int
    ): Single<BaseResponse<List<SetLsSubscrEmailResponse>>>

    /**
     * Both flags are sent as true or false: pr_pd_subscr_chg comes from
     * showCounterGroupNotifications and pr_ad_subscr_chg from showNews.
     */
    @FormUrlEncoded
    @POST("mock?query=EmailSubscrChgFlags")
    fun emailSubscrChgFlags(
        @Field("session", encoded = true)
        session: String,
        @Field("pr_pd_subscr_chg", encoded = true)
        showCounterGroupNotifications: Boolean,
        @Field("pr_ad_subscr_chg", encoded = true)
        showNews: Boolean
    ): Single<Example>

    /**
     * A null apiVersion omits api_ver. nmEmailTo is not marked encoded, so Retrofit
     * percent-encodes reserved characters in the address.
     */
    @FormUrlEncoded
    @POST("mock?query=SendEmailConfirmRepeat")
    fun sendEmailConfirmRepeat(
        @Field("id_profile", encoded = true)
        idProfile: String,
        @Field("nm_email_to")
        nmEmailTo: String,
        @Field("api_ver", encoded = true)
        apiVersion: Int?
    ): Single<Example>

}
