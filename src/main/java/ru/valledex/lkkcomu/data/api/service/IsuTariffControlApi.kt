/*
 * Declares a Retrofit service in which each method sends one form-encoded POST to the relative
 * path mock, with a fixed query value that selects the server operation, and returns an RxJava
 * Single of the decoded body. Each result is a BaseResponse wrapping a list of one DTO type. Every
 * field is marked encoded = true, so Retrofit writes each value into the body exactly as given.
 * Callers must therefore pre-encode values containing characters such as &, = or +. The interface
 * holds no state, and none of its methods depends on another having been called.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.claim.CrmGetComplaintFrameResponseDTO
import ru.valledex.lkkcomu.data.api.model.response.claim.CrmGetComplaintPowerSupplyFrameResponseDTO
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.ChkIsuAvailRespose
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmChangeTariffIsuFrameResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmChangeTariffIsuResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmCheckComplaintEnabled
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmCheckComplaintIsuEnabled
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmCheckComplaintPowerSupplyEnabled
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmGetComplaintIsuFrameResponseDTO
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmIsuRedirectResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.CrmRejectResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.LsAttributesIvkResponse
import ru.valledex.lkkcomu.data.api.model.response.isu.UcmMeasuringGroupResponse
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.isu.DwnFile

/**
 * Retrofit builds the implementation from these annotations. Each Single emits once with the
 * parsed body, or fails with an HttpException on a non-2xx status.
 */
interface IsuTariffControlApi {

    /**
     * An empty list is still a successful emission and is not turned into an error, so callers
     * must handle a missing row themselves.
     */
    @FormUrlEncoded
    @POST("mock?query=ChkIsuAvail")
    fun getChkIsuAvail(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<ChkIsuAvailRespose>>>

    /**
     * Same request shape as getChkIsuAvail but selects CrmCheckChangeTariff. Its response type is
     * shared with getCrmChkChangeTariffIsu, so the same parsing applies to both.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckChangeTariff")
    fun getCrmChkChangeTariff(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<CrmChangeTariffIsuResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetChangeTariffFrame")
    fun getCrmChangeTariffFrame(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "tp_hou", encoded = true) tpHou: Int?,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmChangeTariffIsuFrameResponse>>>

    /**
     * result goes into the body verbatim because of encoded = true. A result containing & would
     * split into an extra form field, and a + would be read back as a space, so it must be
     * percent-encoded first.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmChangeTariffRedirect")
    fun getCrmRedirect(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "result", encoded = true) result: String,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmIsuRedirectResponse>>>

    /**
     * Isu counterpart of getCrmChkChangeTariff, with identical fields and response type; only the
     * query value differs.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckChangeTariffIsu")
    fun getCrmChkChangeTariffIsu(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<CrmChangeTariffIsuResponse>>>

    /**
     * Mirrors getCrmChangeTariffFrame against CrmGetChangeTariffIsuFrame, including dropping
     * tp_hou from the body when it is null.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetChangeTariffIsuFrame")
    fun getCrmChangeTariffIsuFrame(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "tp_hou", encoded = true) tpHou: Int?,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmChangeTariffIsuFrameResponse>>>

    /**
     * Mirrors getCrmRedirect against CrmIsuRedirect, with the same need to pre-encode result.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmIsuRedirect")
    fun getCrmIsuRedirect(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "result", encoded = true) result: String,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmIsuRedirectResponse>>>

    /**
     * meter_type is nullable and left out of the body when null, so in that case the server
     * receives only id_service and session.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetComplaintFrame")
    fun getCrmGetComplaintFrame(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "meter_type", encoded = true) meterType: Int?,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmGetComplaintFrameResponseDTO>>>

    /**
     * Posts to the same CrmGetComplaintFrame query as getCrmGetComplaintFrame but never sends
     * meter_type. It decodes the reply into CrmGetComplaintPowerSupplyFrameResponseDTO; that field
     * and the target type are the only differences between the two methods.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetComplaintFrame")
    fun getCrmGetComplaintPowerSupplyFrame(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmGetComplaintPowerSupplyFrameResponseDTO>>>

    /**
     * Same fields as getCrmGetComplaintFrame, including the meter_type that is dropped when null,
     * aimed at CrmGetComplaintIsuFrame.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetComplaintIsuFrame")
    fun getCrmGetComplaintIsuFrame(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "meter_type", encoded = true) meterType: Int?,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<CrmGetComplaintIsuFrameResponseDTO>>>

    /**
     * Unlike most calls here it carries no id_service. kd_section is a non-null Int written as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("mock?query=GetTabsByKdSection")
    fun getTabsKdSection(
        @Field(value = "kd_section", encoded = true) kdSection: Int,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LsAttributesIvkResponse>>>

    /**
     * id_crm_service is a Long, so a value beyond Int range such as 3000000000 is still sent
     * exactly as 3000000000.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRejectChangeTariffIsu")
    fun getCrmRejectChangeTariffIsu(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "id_crm_service", encoded = true) idCrmService: Long,
        @Field(value = "session", encoded = true) session: String,
    ): Single<BaseResponse<List<CrmRejectResponse>>>

    /**
     * Here meter_type is a non-null Int and is therefore always present in the body, unlike the
     * frame calls where null drops it.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckComplaintEnabled")
    fun getCrmCheckComplaintEnabled(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "meter_type", encoded = true) pMeterType: Int
    ): Single<BaseResponse<List<CrmCheckComplaintEnabled>>>

    /**
     * Same field set as getCrmCheckComplaintEnabled, always including meter_type, but it selects
     * the Isu check and decodes into its own response type.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckComplaintIsuEnabled")
    fun getCrmCheckComplaintIsuEnabled(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "id_service", encoded = true) idService: String,
            @Field(value = "meter_type", encoded = true) pMeterType: Int
    ): Single<BaseResponse<List<CrmCheckComplaintIsuEnabled>>>

    /**
     * Power-supply variant of the complaint checks, sending only session and id_service with no
     * meter_type.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmCheckComplaintPowerSupplyEnabled")
    fun getCrmCheckComplaintPowerSupplyEnabled(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<CrmCheckComplaintPowerSupplyEnabled>>>

    /**
     * Takes only id_service and session. An empty group list arrives as a normal emission.
     */
    @FormUrlEncoded
    @POST("mock?query=UcmGetMeasuringsGroup")
    fun getUcmGetMeasuringsGroup(
            @Field(value = "id_service", encoded = true) idService: String,
            @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<UcmMeasuringGroupResponse>>>

    /**
     * Largest request here, with sixteen fields all written as given. is_zone and is_interval
     * become the text true or false. dt_st, dt_en and every other String get no further encoding,
     * so a date or name containing + would reach the server as a space unless encoded first. The
     * reply is a list of DwnFile entries rather than raw bytes.
     */
    @FormUrlEncoded
    @POST("mock?query=UcmGetReportMeasurings")
    fun getUcmReportMeasuring(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "nm_cat", encoded = true) nmCat: String,
        @Field(value = "id_meter", encoded = true) idMeter: Long,
        @Field(value = "nm_schema", encoded = true) nmSchema: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String,
        @Field(value = "is_zone", encoded = true) isZone: Boolean,
        @Field(value = "is_interval", encoded = true) isInterval: Boolean,
        @Field(value = "id_reading_kind", encoded = true) idReadingKind: Int,
        @Field(value = "reading_kind_abbr", encoded = true) readingKindAbbr: String,
        @Field(value = "unit_name", encoded = true) unitName: String,
        @Field(value = "name", encoded = true) name: String,
        @Field(value = "nm_list", encoded = true) nmList: String,
        @Field(value = "file_type", encoded = true) fileType: String,
        @Field(value = "encode", encoded = true) encode: String
    ): Single<BaseResponse<List<DwnFile>>>

    /**
     * Same download pattern with eleven fields. The Kotlin parameter critical maps to the
     * criticality field, and both flags are sent as true or false.
     */
    @FormUrlEncoded
    @POST("mock?query=UcmGetReportListEvents")
    fun getUcmReportListEvents(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_meter", encoded = true) idMeter: Long,
        @Field(value = "nm_schema", encoded = true) nmSchema: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String,
        @Field(value = "criticality", encoded = true) critical: Boolean,
        @Field(value = "last_events", encoded = true) lastEvents: Boolean,
        @Field(value = "nm_list", encoded = true) nmList: String,
        @Field(value = "file_type", encoded = true) fileType: String,
        @Field(value = "encode", encoded = true) encode: String
    ): Single<BaseResponse<List<DwnFile>>>

    /**
     * Smallest of the three report calls, with nine fields and no flags. It shares the date range,
     * nm_list, file_type and encode fields and the DwnFile result with the other two.
     */
    @FormUrlEncoded
    @POST("mock?query=UcmGetReportDataMeter")
    fun getUcmReportDataMeter(
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_meter", encoded = true) idMeter: Long,
        @Field(value = "nm_schema", encoded = true) nmSchema: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String,
        @Field(value = "nm_list", encoded = true) nmList: String,
        @Field(value = "file_type", encoded = true) fileType: String,
        @Field(value = "encode", encoded = true) encode: String
    ): Single<BaseResponse<List<DwnFile>>>
}
