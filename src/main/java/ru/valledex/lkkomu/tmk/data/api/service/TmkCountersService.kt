/*
 * Declares form-encoded Retrofit POSTs tied to meters and indications, each returning a Single of
 * a BaseResponse list. Three calls take their fields as a HashMap next to session, so the caller
 * chooses the field names and values. Retrofit writes session first and then the map entries in
 * the map's iteration order.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkomu.tmk.data.api.model.CalcChargeResponse
import ru.valledex.lkkomu.tmk.data.api.model.GetContactPhoneResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkMetersResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse

interface TmkCountersService {
    /**
     * The FieldMap is not marked encoded, so Retrofit form-encodes its names and values, unlike
     * session. A null key or value makes Retrofit throw while building the request. A session
     * entry in the map is sent in addition to the session field.
     */
    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=CalcCharge")
    @FormUrlEncoded
    fun getCalcCharge(
        @Field(value = "session", encoded = true) session: String,
        @FieldMap fields: HashMap<String, String>
    ): Single<BaseResponse<List<CalcChargeResponse>>>

    /**
     * A null kdProvider drops kd_provider from the body.
     */
    @POST("mock?query=GetContactPhone")
    @FormUrlEncoded
    fun getGetContactPhone(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "kd_provider", encoded = true) kdProvider: Int?
    ): Single<BaseResponse<List<GetContactPhoneResponse>>>

    @POST("?query=bytTmkProxy&plugin=bytTmkProxy&proxyquery=Meters")
    @FormUrlEncoded
    fun getMesCounters(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String
    ): Single<BaseResponse<List<TmkMetersResponse>>>

    @POST("mock?plugin=propagateBytTmkInd&query=TmkBytSaveIndications")
    @FormUrlEncoded
    fun getTmkBytSaveIndications(
        @Field(value = "session", encoded = true) session: String,
        @FieldMap fields: HashMap<String, String>
    ): Single<BaseResponse<List<TmkBytSaveIndicationsResponse>>>

    @POST("mock?plugin=propagateTmkInd&query=TransferIndications")
    @FormUrlEncoded
    fun getTransferIndications(
        @Field(value = "session", encoded = true) session: String,
        @FieldMap fields: HashMap<String, String>
    ): Single<BaseResponse<List<TransferIndicationsResponse>>>

    /**
     * Uses the same proxyquery as TmkAccountInfoService.getViewHistoryCounter, but sends no
     * id_service, id_service_provider or dates. access_ind defaults to 1 for Kotlin callers that
     * omit it.
     */
    @POST("?plugin=tomskProxy&query=tomskProxy&proxyquery=ViewHistoryCounter")
    @FormUrlEncoded
    fun getViewHistoryCounter(
            @Field(value = "session", encoded = true) session: String,
            @Field(value = "vl_provider", encoded = true) vlProvider: String,
            @Field(value = "access_ind", encoded = true) accessInd: Int = 1
    ): Single<BaseResponse<List<ViewHistoryCounterResponse>>>
}
