/*
 * Declares the Retrofit endpoints for a counter correction request. One call fetches the request
 * parameters for a service and counter, one multipart upload attaches a document, and one deletes
 * an uploaded document by its id. Each returns an RxJava Single around BaseResponse, so the POST
 * runs only when a caller subscribes, and it yields one result or an error.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CrmCheckCorrRequestResponse
import ru.valledex.lkkcomu.data.api.model.response.question.UploadResponse
import java.util.HashMap

/**
 * getCrmCheckCorrRequest sends vlCounter as its toString() text with encoded = true, so Retrofit
 * does not percent-encode it, and each map entry becomes an extra form field beside session,
 * id_service and api_ver. uploadFile appends session, id_doc_type and vl_doc_name to the URL after
 * the fixed query string, because the multipart body carries only the file part.
 */
interface CounterCorrectionService {

    /**Получение параметров запроса*/
    @FormUrlEncoded
    @POST("mock?query=CrmCheckCorrRequest")
    fun getCrmCheckCorrRequest(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int,
        @Field("vl_counter", encoded = true)
        vlCounter: JSONObject,//JsonObj
        @FieldMap
        map: HashMap<String, String>,
        @Field("api_ver", encoded = true)
        apiVersion: Int
    ): Single<BaseResponse<List<CrmCheckCorrRequestResponse>>>

    /**Загрузка файла на сервер*/
    @Multipart
    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    fun uploadFile(
        @Query("session")
        session: String,
        @Query("id_doc_type")
        docTypeId: Long,
        @Query("vl_doc_name")
        fileName: String,
        @Part part: MultipartBody.Part
    ): Single<BaseResponse<List<UploadResponse>>>

    /** удаление файлов по идентификатору */
    @FormUrlEncoded
    @POST("mock?query=CrmDeleteFile")
    fun deleteFile(
        @Field("session")
        session: String,
        @Field("id_doc")
        idDoc: Long
    ): Single<BaseResponse<Any?>>
}
