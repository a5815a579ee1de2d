/*
 * Collects the main Retrofit endpoints: the account list and attributes, contract and account
 * notifications with counts and date ranges, banners and ad elements, payment link requests per
 * provider family, CRM provider, service and attribute lookups, and meter reading settings. Every
 * call is a form POST to the same mock path with a different query value. Most calls carry the
 * session as an unescaped field. Results come back as a Single of a typed or generic model, or as
 * a Completable that reports only success or failure.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CounterPropertyDecimalResponse
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttributesExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmProviderExample
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmServicesExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicationAndPayAvailExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.AccountsOutput
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.NotificationCount
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElementsList
import java.util.HashMap

/**
 * Some queries here also appear elsewhere with other parameter or return types: GetLSAttributes
 * matches LSService, CrmDeleteFile matches CounterCorrectionService but with a String id, and
 * SetActionDate is used twice below.
 */
interface LkkApi {

    /**
     * Returns AccountsOutput directly rather than inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("mock?query=LSList")
    fun getLSlist(
        @Field("session", encoded = true)
        session: String
    ): Single<AccountsOutput>

    /**
     * Same query and signature as LSService.getLSAttributes, with the parameter again named Int.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSAttributes")
    fun getLSAttributes(
        @Field("api_ver")
        Int: Int
    ): Single<Example>
    // Notifications
    @FormUrlEncoded
    @POST("mock?query=GetContractNoticeCount")
    fun getContractNoticeCount(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int?
    ): Single<BaseResponse<List<NotificationCount>>>

    /**
     * idService, startDate and endDate are nullable, and Retrofit drops any field whose value is
     * null. For example, null for both dates sends only session plus id_service if it is set.
     */
    @FormUrlEncoded
    @POST("mock?query=GetContractNotice")
    fun getContractNotifications(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int?,
        @Field("dt_st", encoded = true)
        startDate: String?,
        @Field("dt_en", encoded = true)
        endDate: String?
    ): Single<BaseResponse<List<Notification>>>

    /**
     * Shares the SetActionDate query with sendBannerClicked, but takes the notice id as an Int and
     * parses an Example body.
     */
    @FormUrlEncoded
    @POST("mock?query=SetActionDate")
    fun setNotificationDate(
        @Field("session", encoded = true)
        session: String,
        @Field("id_notice", encoded = true)
        noticeId: Int,
        @Field("kd_event_action", encoded = true)
        kdEventAction: Int
    ): Single<Example>

    /**
     * Unlike the contract variant, idService here is not nullable, so id_service is always sent.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSNoticeCount")
    fun getLsNoticeCount(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int
    ): Single<BaseResponse<List<NotificationCount>>>

    /**
     * Only the dates are nullable; a null dt_st or dt_en is left out of the form.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSNotice")
    fun getLSNotifications(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int,
        @Field("dt_st", encoded = true)
        startDate: String?,
        @Field("dt_en", encoded = true)
        endDate: String?
    ): Single<BaseResponse<List<Notification>>>

    /**
     * GetBannerNotice yields BannerLegacy items, while getBannerElements below reads
     * GetAdElementsPopUp into BannerElementsList.
     */
    @FormUrlEncoded
    @POST("mock?query=GetBannerNotice")
    fun getBanner(
        @Field("session", encoded = true)
        session: String
    ): Single<BaseResponse<List<BannerLegacy>>>

    @FormUrlEncoded
    @POST("mock?query=GetAdElementsPopUp")
    fun getBannerElements(
        @Field("session", encoded = true)
        session: String
    ): Single<BaseResponse<List<BannerElementsList>>>

    /**
     * Uses the same element model as getBannerElements, narrowed by idService and kdSection.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAdElementsLS")
    fun getAdElementsLs(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int,
        @Field("kd_section", encoded = true)
        kdSection: Int
    ): Single<BaseResponse<List<BannerElementsList>>>

    /**
     * When idService is null, id_service is omitted and only the session is posted.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSNoticeCriticalStatus")
    fun getMultiNoteNotificationHeader(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int?
    ): Single<Example>

    /**
     * Every field, including any session, comes from the map, and a null key or value makes
     * Retrofit throw before the request is built.
     */
    @FormUrlEncoded
    @POST("mock?query=LSAdd")
    fun addAccount(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * The payment link calls from here on that take a map share this shape: each posts only the
     * caller's map, and the Mob variants differ from the others only in the query name.
     */
    @FormUrlEncoded
    @POST("mock?query=MesMobPay")
    fun getMesMobPayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * Takes only the session, unlike the map-based payment calls around it.
     */
    @FormUrlEncoded
    @POST("mock?query=MesPayAddress")
    fun getMesPayAddress(@Field("session", encoded = true)
                         session: String): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=MesPay")
    fun getMesPayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=MoeMobPay")
    fun getMoeMobPayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=MoePay")
    fun getMoePayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=TrashMobPay")
    fun getTkoMobPayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=TrashPay")
    fun getTkoPayLink(
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * session is sent alongside the map entries, so if the map also holds a session key, both
     * fields go out.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegContact")
    fun crmRegContract(
        @Field("session", encoded = true)
        session: String,
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    /**
     * Same query as CounterCorrectionService.deleteFile, but with idDoc as a String and a generic
     * Example result. Neither field is marked encoded, so Retrofit percent-encodes both.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmDeleteFile")
    fun deleteFile(
        @Field("session")
        session: String,
        @Field("id_doc")
        idDoc: String
    ): Single<Example>

    /**
     * kdProvider is an Int here, whereas LSService.getLsImg sends it as a String.
     */
    @FormUrlEncoded
    @POST("mock?query=IndicationAndPayAvail")
    fun getIndicationAndPayAvail(
        @Field("session", encoded = true)
        session: String,
        @Field("kd_provider", encoded = true)
        kdProvider: Int
    ): Single<IndicationAndPayAvailExample>

    @FormUrlEncoded
    @POST("mock?query=CrmGetProviderList")
    fun getCrmProviderList(
        @Field("session", encoded = true)
        session: String
    ): Single<CrmProviderExample>

    /**
     * getCrmProviderServicesList filters by kdProvider, and getCrmGetServiceAttributes below
     * filters by idCrmService. Each returns its own example wrapper.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceList")
    fun getCrmProviderServicesList(
        @Field("session", encoded = true)
        session: String,
        @Field("kd_provider", encoded = true)
        kdProvider: Int
    ): Single<CrmServicesExample>

    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceAttributes")
    fun getCrmGetServiceAttributes(
        @Field("session", encoded = true)
        session: String,
        @Field("id_crm_service", encoded = true)
        idCrmService: String
    ): Single<CrmAttributesExample>

    /**
     * Returns Completable rather than Single, so no response body is parsed for this call.
     */
    @FormUrlEncoded
    @POST("mock?query=SetNoticeReaded")
    fun sendBannerShown(
        @Field("session", encoded = true)
        session: String,
        @Field("id_notice", encoded = true)
        idNotice: String
    ): Completable

    /**
     * Posts the same SetActionDate query as setNotificationDate, but with the id as a String. As a
     * Completable, it ignores any response body.
     */
    @FormUrlEncoded
    @POST("mock?query=SetActionDate")
    fun sendBannerClicked(
        @Field("session", encoded = true)
        session: String,
        @Field("id_notice", encoded = true)
        idNotice: String,
        @Field("kd_event_action", encoded = true)
        kdEventAction: Int
    ): Completable

    /**
     * Returns the decimal property entries inside DataResponse rather than BaseResponse.
     */
    @FormUrlEncoded
    @POST("mock?query=IndicationIsFloat")
    fun getIndicationIsFloat(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: String
    ): Single<DataResponse<List<CounterPropertyDecimalResponse>>>

}
