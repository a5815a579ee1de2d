/*
 * Declares the Retrofit calls behind the Bank of Ideas screens. Each call posts form fields to the
 * path, and the query value in the path picks the server operation. Each call returns a Single
 * that wraps a BaseResponse around a list of typed rows. Every call sends the session. Most calls
 * also send id_service as a string. The two report-frame calls share CrmGetReportFrameResponse.
 * The edit variant differs only by adding crm_id_service and crm_id_contact. saveLsReportDetails
 * posts to GetLSReport_v1 with the date range and the pr_ flags as strings.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkReportPaspResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.CrmFrameRedirectResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.CrmGetReportFrameResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.GetLSReportHistResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.GetLkProviderFunctionResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.SaveLsReportDetailsResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse

interface BankOfIdeasApi {

    //Получение списка функций ЛК в разрезе организаций
    @FormUrlEncoded
    @POST("mock?query=GetLkProviderFunction")
    fun getLkProviderFunction(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "kd_provider", encoded = true) kdProvider: String
    ): Single<BaseResponse<List<GetLkProviderFunctionResponse>>>

    //	Проверка рапорта в Банке идей
    @FormUrlEncoded
    @POST("mock?query=ChkReportPasp")
    fun getChkReportPasp(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<ChkReportPaspResponse>>>

    //Получение списка проверок в Банке идей
    @FormUrlEncoded
    @POST("mock?query=ChkLSReportDetailAvail")
    fun getChkLSReportDetailAvail(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String
    ): Single<BaseResponse<List<ChkLSReportDetailAvailResponse>>>

    //					Проверка рапорта в Банке идей
    @FormUrlEncoded
    @POST("mock?query=CrmFrameRedirect")
    fun getCrmFrameRedirect(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "result", encoded = true) result: String
    ): Single<BaseResponse<List<CrmFrameRedirectResponse>>>

    //			Объявление недостоверных показаний счетчика
    @FormUrlEncoded
    @POST("mock?query=GetLSReport_v1")
    fun saveLsReportDetails(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String,
        @Field(value = "pr_lgt", encoded = true) prLgt: String,
        @Field(value = "pr_sche", encoded = true) prSche: String,
        @Field(value = "pr_pok", encoded = true) prPok: String,
        @Field(value = "pr_blank", encoded = true) prBlank: String,
        @Field(value = "pr_pay", encoded = true) prPay: String,
        @Field(value = "pr_detail", encoded = true) prDetail: String,
        @Field(value = "form_type", encoded = true) formType: Int?,
    ): Single<BaseResponse<List<SaveLsReportDetailsResponse>>>

    //			Статистика работы с ЛС в разни ЧЧ.ММ
    @FormUrlEncoded
    @POST("mock?query=GetLSReportHist")
    fun getGetLSReportHist(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String,

        ): Single<BaseResponse<List<GetLSReportHistResponse>>>

    //			Инициация редактирования рапорта из Банка идей
    @FormUrlEncoded
    @POST("mock?query=CrmGetReportFrameEdit")
    fun getCrmGetReportFrameEdit(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "nm_back_url", encoded = true) nmBackUrl: String,
        @Field(value = "crm_id_service", encoded = true) crmIdService: String,
        @Field(value = "crm_id_contact", encoded = true) crmIdContact: String,

        ): Single<BaseResponse<List<CrmGetReportFrameResponse>>>

    //	Инициация рапорта из Банка идей
    @FormUrlEncoded
    @POST("mock?query=CrmGetReportFrame")
    fun getCrmGetReportFrame(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: String,
        @Field(value = "nm_back_url", encoded = true) nmBackUrl: String,

        ): Single<BaseResponse<List<CrmGetReportFrameResponse>>>

}
