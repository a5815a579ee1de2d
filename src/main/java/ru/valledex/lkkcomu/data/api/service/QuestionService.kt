/*
 * Declares the Retrofit calls for the question and support flow. They read default values, account
 * lists, providers, services, FAQ entries and service attributes, register a question through
 * either the CRM or the e-mail operations, upload and delete attachments, and read a service's
 * history, messages and files. Each method returns an RxJava Single that emits one parsed body or
 * an error, and nothing is sent until a caller subscribes. Most calls are form-encoded POSTs whose
 * session field is marked encoded. The two uploads instead carry their identifiers in the URL
 * query and the file as a multipart part.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.data.api.model.response.question.CrmFAQResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmLSResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadFileEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadResponse
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QuestionFile

interface QuestionService {
    /**
     * With encoded = true Retrofit writes the session exactly as given, so the caller must pass it
     * already percent-encoded; an unescaped & or = in it would split the body into extra form
     * fields.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetDefaultValues")
    fun getCrmDefaultValues(@Field("session", encoded = true) session: String): Single<BaseResponse<List<CrmDefaultValues>>>

    @FormUrlEncoded
    @POST("mock?query=GetEmailRequestAttributes")
    fun getEmailRequestAttributes(@Field("session", encoded = true) session: String): Single<BaseResponse<List<EmailAttributesResponse>>>

    /**
     * Uses the same session-only request shape as the two calls above and differs only in the
     * operation name and the response element type.
     */
    @FormUrlEncoded
    @POST("mock?query=GetEmailRequestLSList")
    fun getEmailLSList(@Field("session", encoded = true) session: String): Single<BaseResponse<List<EmailServiceResponse>>>

    /**
     * attributes and files are each one string field sent unchanged, so any structured content
     * must already be serialised and percent-encoded by the caller; idService is written as its
     * decimal text, e.g. 42 gives id_service=42.
     */
    @FormUrlEncoded
    @POST("mock?query=RegEmailRequest")
    fun sendQuestionEmailRequest(@Field("session", encoded = true) session: String,
                            @Field("id_service", encoded = true) idService: Long,
                            @Field("attributes", encoded = true) attributes: String,
                            @Field("files", encoded = true) files: String): Single<BaseResponse<List<SendQuestionEmailResponse>>>

    /**
     * session and vl_doc_name go into the URL query, which Retrofit percent-encodes because
     * encoded is not set, and are appended after the query already in the path. The result looks
     * like ...&action=upload&session=...&vl_doc_name=.... The part has no name, which Retrofit
     * accepts only for MultipartBody.Part, so the part's own Content-Disposition decides the name
     * and filename the server receives.
     */
    @Multipart
    @POST("mock?query=EmailRequestUploadFile&action=upload")
    fun uploadFileEmailRequest( @Query("session") session: String,
                                @Query("vl_doc_name") docName: String,
                                @Part file: MultipartBody.Part
    ) : Single<BaseResponse<List<UploadFileEmailResponse>>>

    /**
     * The result string is forwarded as an already-encoded form field, and the answer is parsed as
     * a list of QARedirect items.
     */
    @FormUrlEncoded
    @POST("mock?query=QARedirect")
    fun getQARedirect(@Field("session", encoded = true) session: String,
                      @Field("result", encoded = true) result: String): Single<BaseResponse<List<QARedirect>>>

    /**
     * id_crm_service is typed String here and in getCrmServiceAttributes but Long in
     * getCrmGetQualityControlFrame, so callers convert between the types themselves; on the wire
     * every value is plain text.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmRegContact")
    fun sendQuestion(@Field("session", encoded = true) session: String,
                     @Field("id_crm_provider", encoded = true) idCrmProvider: Int,
                     @Field("id_crm_service", encoded = true) idCrmService: String,
                     @Field("nn_ls", encoded = true) nnLs: String,

                     /**
                     *Сообщение о возникшей проблеме.
                     *
                     */
                    @Field("service_info", encoded = true) serviceInfo: String,

                    /**
                    *Вложения
                    */
                    @Field("vl_docs", encoded = true) vlDocs: String): Single<BaseResponse<List<SendQuestionResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmLSList")
    fun getCrmLSList(@Field("session", encoded = true) session: String): Single<BaseResponse<List<CrmLSResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetProviderList")
    fun getCrmProviderList(@Field("session", encoded = true) session: String): Single<BaseResponse<List<CrmProviderResponse>>>

    /**
     * kd_crm_service is an Int, sent as its decimal text together with the session.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmServiceFaqList")
    fun getCrmServiceFAQList(@Field("session", encoded = true) session: String,
                             @Field("kd_crm_service", encoded = true) kdCrmService: Int): Single<BaseResponse<List<CrmFAQResponse>>>

    /**
     * kdProvider is nullable: when it is null Retrofit omits the kd_provider field entirely
     * instead of sending an empty value, so the body then carries only the session.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceList")
    fun getCrmServicesList(@Field("session", encoded = true) session: String,
                           @Field("kd_provider", encoded = true) kdProvider: Long?): Single<BaseResponse<List<CrmServiceResponse>>>

    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceAttributes")
    fun getCrmServiceAttributes(@Field("session", encoded = true) session: String,
                                @Field("id_crm_service", encoded = true) idCrmService: String): Single<BaseResponse<List<CrmServiceAttributesResponse>>>

    /**
     * nm_back_url is marked encoded, so the URL must arrive already percent-encoded; a raw URL
     * containing its own ? or & would be split into separate form fields.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetQualityControlFrame")
    fun getCrmGetQualityControlFrame(@Field("session", encoded = true) session: String,
                                     @Field("id_service", encoded = true) idService: Long,
                                     @Field("nm_back_url", encoded = true) backUrl: String,
                                     @Field("id_crm_service", encoded = true) idCrmService: Long,
                                     @Field("id_crm_contact", encoded = true) idCrmContact: Long): Single<BaseResponse<List<QualityFrame>>>

    /**
     * dt_st and dt_en are passed as preformatted strings; no date formatting happens here, so the
     * caller must supply the format the server expects.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetServiceHistory")
    fun getCrmServiceHistory(@Field("session", encoded = true) session: String,
                             @Field("id_service", encoded = true) idService: Long,
                             @Field("dt_st", encoded = true) dtStart: String,
                             @Field("dt_en", encoded = true) dtEnd: String): Single<BaseResponse<List<CrmServicesHistory>>>

    /**
     * The message is identified by the pair of service id and message id, and the outcome is
     * parsed as a list of MessageRead items.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmSetMsgReaded")
    fun getCrmSetMsgReaded(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: Long,
                           @Field("id_message", encoded = true) idMessage: Long): Single<BaseResponse<List<MessageRead>>>

    /**
     * A file is addressed by three ids (service, document, file), and the result is a list of
     * QuestionFile entries rather than a raw byte stream.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmGetFile")
    fun getCrmGetFile(@Field("session", encoded = true) session: String,
                           @Field("id_service", encoded = true) idService: Long,
                           @Field("id_doc", encoded = true) idDoc: Long,
                           @Field("id_file", encoded = true) idFile: Long): Single<BaseResponse<List<QuestionFile>>>


    /**
     * Unlike the other calls, session and id_doc are not marked encoded, so Retrofit
     * percent-encodes them, and an already encoded session would be encoded twice. The body is
     * BaseResponse<Any>, leaving the payload untyped.
     */
    @FormUrlEncoded
    @POST("mock?query=CrmDeleteFile")
    fun deleteFile(@Field("session") session: String,
                   @Field("id_doc") idDoc: Long): Single<BaseResponse<Any>>

    /**
     * Hits the same path as SendingFileApi.uploadFile, but also puts session, id_doc_type and
     * vl_doc_name into the URL query; idDocType becomes its decimal text.
     */
    @Multipart
    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    fun uploadFile(  @Query("session") session: String,
                     @Query("id_doc_type") idDocType: Long,
                     @Query("vl_doc_name") docName: String,
                     @Part file: MultipartBody.Part
    ) : Single<BaseResponse<List<UploadResponse>>>



}
