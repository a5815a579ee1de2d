/*
 * Retrofit interface for the paid-service catalogue: providers, regions, accounts, service lists
 * and history, promocodes, pre-calculation, ordering and a MesMobPayAddService call. Each is a
 * form POST to the relative path mock whose query names the operation, and each returns a
 * BaseResponse wrapping a list of typed rows. Every call takes the session. Most fields are
 * encoded = true and go out verbatim, so text with spaces, '&', '+' or '=' must be percent-encoded
 * by the caller. Null nullable fields are dropped from the body, while non-null numbers are always
 * sent.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CRMVerResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CreateOrderServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPrecalcResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.CrmPromosResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.GoogleApplePaymentParams
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderService20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceCategoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceRekvResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PromocodeAvailableResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20ImageUrlResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.Service20Response
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmPaidServiceAttributesResponse
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PrintBillLinkDTOI

interface CatalogService {
    @FormUrlEncoded
    @POST("mock?query=RegPaidService")
    fun createOrderService(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long,
            @Field(encoded = true, value = "kd_paid_service") kd_paid_service: Long,
            @Field(encoded = true, value = "kd_tp_price_list") kd_tp_price_list: Long,
            @Field(encoded = true, value = "dt_price_list") dt_price_list: String?,
            @Field(encoded = true, value = "nm_price_list") nm_price_list: String?,
            @Field(encoded = true, value = "nm_price_list_code") nm_price_list_code: String?,
            @Field(encoded = true, value = "pr_ls") pr_ls: Int,
            @Field(encoded = true, value = "vl_price") vl_price: Double,
            @Field(encoded = true, value = "nm_address") nm_address: String?,
            @Field(encoded = true, value = "kd_region") kd_region: Long,
            @Field(encoded = true, value = "nn_ls") nn_ls: String?,
            @Field(encoded = true, value = "nm_first") nm_first: String?,
            @Field(encoded = true, value = "nm_last") nm_last: String?,
            @Field(encoded = true, value = "nm_middle") nm_middle: String?,
            @Field(encoded = true, value = "nn_phone") nn_phone: String?,
            @Field(encoded = true, value = "nm_email") nm_email: String?,
            @Field(encoded = true, value = "kd_payment_type") kd_payment_type: Long,
            @Field(encoded = true, value = "id_crm_paid_service") id_crm_paid_service: Long
    ): Single<BaseResponse<List<CreateOrderServiceResponse>>>

    /**
     * Takes the same five fields as getServicesHistory but uses the Crm history query and yields
     * PaidServiceHistoryResponse rows; kd_provider and the date strings may be null and are then
     * omitted, and the dates are passed through unparsed.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceHistory")
    fun getCRMServicesHistory(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long?,
            @Field(encoded = true, value = "nn_ls") nn_ls: String?,
            @Field(encoded = true, value = "dt_from") dt_from: String?,
            @Field(encoded = true, value = "dt_till") dt_till: String?
    ): Single<BaseResponse<List<PaidServiceHistoryResponse>>>

    /**
     * The promocode is sent verbatim; a null one leaves only the session in the body.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPromocodeFilter")
    fun getCrmGetPromocodeFilter(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "promocode") promocode: String?
    ): Single<BaseResponse<List<PromocodeFilterResponse>>>

    /**
     * id_category is a nullable Long that is omitted when null, while id_service here is a String.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPromos")
    fun getCrmGetPromos(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(encoded = true, value = "id_category") id_category: Long?
    ): Single<BaseResponse<List<CrmPromosResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmPromocodeAvail")
    fun getCrmPromocodeAvailable(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<PromocodeAvailableResponse>>>

    /**
     * id_service is a String here but a non-null Long in getCrmPaidServiceRekv, so one id value
     * needs converting to serve both calls.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceAttributes")
    fun getCrmPaidServiceAttributes(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?
    ): Single<BaseResponse<List<CrmPaidServiceAttributesResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetPaidServiceRekv")
    fun getCrmPaidServiceRekv(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: Long
    ): Single<BaseResponse<List<PaidServiceRekvResponse>>>

    /** The link of the printable bill of an order's contract (nm_link). */
    @FormUrlEncoded
    @POST("mock?query=CrmGetPrintLink")
    fun getCrmPrintLink(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_contract") id_contract: Long
    ): Single<BaseResponse<List<PrintBillLinkDTOI>>>

    /**
     * Service, price-list row and promocode are all optional strings; each null one is dropped
     * from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmPreCalc")
    fun getCrmPreCalc(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(encoded = true, value = "id_price_list_row") id_price_list_row: String?,
            @Field(encoded = true, value = "promocode") promocode: String?
    ): Single<BaseResponse<List<CrmPrecalcResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetVer")
    fun getCrmVer(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<CRMVerResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetGoogleApplePayParam")
    fun getGoogleApplePayParam(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<GoogleApplePaymentParams>>>

    /**
     * kd_provider is optional; when it is null only the session is posted. The result type is the
     * same as getLlList's.
     */
    @FormUrlEncoded
    @POST("mock?query=GetLSList")
    fun getLSList(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long?
    ): Single<BaseResponse<List<AccountResponse>>>

    /**
     * Same AccountResponse rows as getLSList, but a different query and no provider field.
     */
    @FormUrlEncoded
    @POST("mock?query=LSList")
    fun getLlList(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<AccountResponse>>>

    /**
     * id_service is a non-null Int and vl_pay a non-null Double, so both are always posted, for
     * example 250.5 as "250.5". The token, e-mail and nm_mob_pay strings go out unencoded and must
     * be percent-encoded beforehand.
     */
    @FormUrlEncoded
    @POST("mock?query=MesMobPayAddService")
    fun getMesMobPayAddService(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: Int,
            @Field(encoded = true, value = "nn_account") nn_account: String?,
            @Field(encoded = true, value = "vl_pay") vl_pay: Double,
            @Field(encoded = true, value = "nm_mob_pay") nm_mob_pay: String?,
            @Field(encoded = true, value = "nm_payment_token") nm_payment_token: String?,
            @Field(encoded = true, value = "nm_email") nm_email: String?
    ): Single<BaseResponse<List<MesMobPayAddServiceResponse>>>

    /**
     * A null id_service sends the session alone.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceParams")
    fun getPaidParams(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?
    ): Single<BaseResponse<List<PaidParamsResponse>>>

    @FormUrlEncoded
    @POST("mock?query=PaidServiceAvail")
    fun getPaidServiceAvail(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<PaidServiceAvailResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceCategory")
    fun getPaidServiceCategories(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?
    ): Single<BaseResponse<List<PaidServiceCategoryResponse>>>

    /**
     * kd_provider is optional and omitted when null.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceGroups")
    fun getPaidServiceGroups(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long?
    ): Single<BaseResponse<List<PaidServiceGroupResponse>>>

    /**
     * Session-only calls such as this one, getRegions and getPaidServiceAvail post a single field;
     * a null session yields an empty form.
     */
    @FormUrlEncoded
    @POST("mock?query=GetProviderList")
    fun getProviderList(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<ProviderResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetImgUrl")
    fun getService20ImageUrlPattern(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<Service20ImageUrlResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetRegionList")
    fun getRegions(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<RegionResponse>>>

    /**
     * Every field after the session is nullable and left out when null, so passing only kd_region
     * = 77 posts just session and kd_region=77.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList")
    fun getServices(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long?,
            @Field(encoded = true, value = "kd_paid_service_group") kd_paid_service_group: Long?,
            @Field(encoded = true, value = "id_metter_type") id_metter_type: Long?,
            @Field(encoded = true, value = "id_department") id_department: Long?,
            @Field(encoded = true, value = "kd_region") kd_region: Long?
    ): Single<BaseResponse<List<ServiceResponse>>>

    /**
     * One of three methods on the GetPaidServiceList20 query; this one narrows by service and an
     * optional category.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServices20(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(encoded = true, value = "id_category") id_category: Long?
    ): Single<BaseResponse<List<Service20Response>>>

    /**
     * Posts the session, then each FieldMap entry Retrofit-encoded, then id_service and
     * vl_promocode_filter; a map key equal to one of those names is sent twice.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServices20Promocode(
            @Field(encoded = true, value = "session") session: String?,
            @FieldMap fields: HashMap<String, String>,
            @Field(encoded = true, value = "id_service") service: String?,
            @Field(value = "vl_promocode_filter") vlPromocodeFilter: String?
    ): Single<BaseResponse<List<Service20Response>>>

    /**
     * Same fields as getCRMServicesHistory, but the GetPaidServiceHistory query and
     * OrderedServiceResponse rows.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceHistory")
    fun getServicesHistory(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "kd_provider") kd_provider: Long?,
            @Field(encoded = true, value = "nn_ls") nn_ls: String?,
            @Field(encoded = true, value = "dt_from") dt_from: String?,
            @Field(encoded = true, value = "dt_till") dt_till: String?
    ): Single<BaseResponse<List<OrderedServiceResponse>>>

    /**
     * Unlike id_service, vl_filter is encoded by Retrofit, so it may contain raw spaces or '&'.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaidServiceList20")
    fun getServicesPromo20(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_service") id_service: String?,
            @Field(value = "vl_filter") vl_filter: String?
    ): Single<BaseResponse<List<Service20Response>>>

    /**
     * id_crm_provider, cn_svc and id_payment_method are non-null and always posted; the string
     * fields, service_info and vl_docs included, are sent verbatim and dropped when null.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegPaidService")
    fun orderService20(
            @Field(encoded = true, value = "session") session: String?,
            @Field(encoded = true, value = "id_crm_provider") id_crm_provider: Long,
            @Field(encoded = true, value = "id_crm_service") id_crm_service: String?,
            @Field(encoded = true, value = "nn_ls") nn_ls: String?,
            @Field(encoded = true, value = "id_price_list_row") id_price_list_row: String?,
            @Field(encoded = true, value = "cn_svc") cn_svc: Int,
            @Field(encoded = true, value = "service_info") service_info: String?,
            @Field(encoded = true, value = "vl_docs") vl_docs: String?,
            @Field(encoded = true, value = "id_payment_method") id_payment_method: Int,
            @Field(encoded = true, value = "promocode") promocode: String?
    ): Single<BaseResponse<List<OrderService20Response>>>
}
