/*
 * Declares the Retrofit calls for energy supply contracts and temporary account applications. Most
 * of them post form fields, and the query value in the path names the server operation. Files are
 * added through uploadFile, a multipart call. They are removed one at a time by file_id, cleared
 * for an id_service, or sent on by id_service. The file calls share the same session and service
 * id. getPowerSupplyInfoVisibility is the only call that sends no session, just api_ver. Each call
 * returns a Single that wraps a BaseResponse around a list of rows.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import okhttp3.MultipartBody

import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.CrmGetPowerSupplyContractHistResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.GetClearFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.GetCrmAcceptDocResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.GetCrmRegPowerSupplyTempLsResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.GetDelFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.PowerSupplyInfoVisibilityResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.SendFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply.UploadFileResponse
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead

/**
 * Fields marked encoded = true are sent without URL-encoding, so those values must already be
 * form-safe. getSendFilePower leaves encoded off for id_service, which makes no difference for a
 * Long. Some paths add action=sql, and uploadFile uses action=upload, next to the query value.
 * getCrmRegPowerSupplyTempLs sends its profileContr argument under the profile_contact field name.
 */
interface ContractsEnergysupplyApi {
    //Показывать поле с информацией по договору ЭСО
    @FormUrlEncoded
    @POST("mock?query=PowerSupplyInfoVisibility")
    fun getPowerSupplyInfoVisibility(
        @Field("api_ver") apiVer: Int
    ): Single<BaseResponse<List<PowerSupplyInfoVisibilityResponse>>>

    //Возвращает список ЭСО
    @FormUrlEncoded
    @POST("mock?query=PowerSupplyProviders")
    fun getProviderList(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<ProviderResponse>>>

    //Записывает данные по заявление на временный лицевой счет в ИС
    @FormUrlEncoded
    @POST("mock?query=CrmRegPowerSupplyTempLs")
    fun getCrmRegPowerSupplyTempLs(
        @Field(value = "session",encoded = true) session: String,
        @Field(value = "kd_provider", encoded = true) kdProvider: Long,
        @Field(value = "nn_ls", encoded = true) nnLs: String,
        @Field(value = "profile_contact", encoded = true) profileContr: String,
    ): Single<BaseResponse<List<GetCrmRegPowerSupplyTempLsResponse>>>

    //Удаляет загруженный файл
    @FormUrlEncoded
    @POST("mock?query=DelFilePower&action=sql")
    fun getDelFilePower(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "file_id", encoded = true) fileId: String,
    ): Single<BaseResponse<List<GetDelFilePowerResponse>>>

    //    Очищает загруженные фото
    @FormUrlEncoded
    @POST("mock?query=ClearFilePower")
    fun getClearFilePower(
        @Field(value = "id_service", encoded = true) idService: Long,
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<GetClearFilePowerResponse>>>
//    Отправляет данные в ИС
    @FormUrlEncoded
    @POST("mock?query=SendFilePower&action=sql")
    fun getSendFilePower(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service") idService: Long
    ): Single<BaseResponse<List<SendFilePowerResponse>>>

    //    Список заявлений на временный лицевой счет
    @FormUrlEncoded
    @POST("mock?query=CrmGetPowerSupplyContractHist")
    fun getCrmGetPowerSupplyContractHist(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "dt_st", encoded = true) dtSt: String,
        @Field(value = "dt_en", encoded = true) dtEn: String
    ): Single<BaseResponse<List<CrmGetPowerSupplyContractHistResponse>>>

    //    Отправка копии договора в интернет-зал
    @FormUrlEncoded
    @POST("mock?query=CrmAcceptDoc")
    fun getCrmAcceptDoc(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_crm_doc", encoded = true) idCrmDoc: Long
    ): Single<BaseResponse<List<GetCrmAcceptDocResponse>>>

    @Multipart
    @POST("mock?query=AddFilePower&action=upload")
    fun uploadFile(
        @Query(value = "session") session: String,
        @Query(value = "id_service") idService: Long,
        @Part file: MultipartBody.Part
    ): Single<BaseResponse<List<UploadFileResponse>>>

    /**
     * Marks one message as read, keyed by service and message id. The rows come back as
     * MessageRead, a model from another package.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmSetMsgReaded")
    fun getCrmSetMsgReaded(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "id_service", encoded = true) idService: Long,
        @Field(value = "id_message", encoded = true) idMessage: Long
    ): Single<BaseResponse<List<MessageRead>>>

}
