/*
 * Retrofit service that reads and saves passport details and lists countries. Each call is a
 * form-encoded POST keyed by session, with values written without further encoding, and each
 * returns a BaseResponse list.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.data.api.model.response.profile.SavePaspDetailsResponse

interface PassportDataServiceApi {

    /**
     * The session is the only input, so it alone decides which details the server returns.
     */
    @FormUrlEncoded
    @POST("mock?query=GetPaspDetails")
    fun getPassportDetails(
        @Field("session", encoded = true) session: String
    ): Single<BaseResponse<List<PassportDetails>>>

    /**
     * All eight data fields are non-null Strings sent as given. Text such as an address containing
     * & or + must be percent-encoded by the caller, or the server will read a broken or altered
     * value.
     */
    @FormUrlEncoded
    @POST("mock?query=SavePaspDetails")
    fun savePaspDetails(
        @Field("session", encoded = true) session: String,
        @Field("kd_country", encoded = true) kdCountry: String,
        @Field("nm_ser", encoded = true) nmSer: String,
        @Field("nm_number", encoded = true) nmNumber: String,
        @Field("date_in", encoded = true) dateIn: String,
        @Field("nm_org_in", encoded = true) nmOrgIn: String,
        @Field("nm_place_bird", encoded = true) nmPlaceBird: String,
        @Field("nm_code_org_in", encoded = true) nmCodeOrgIn: String,
        @Field("nm_addr_reg", encoded = true) nmAddrReg: String
    ): Single<BaseResponse<List<SavePaspDetailsResponse>>>

    /**
     * Needs only the session; the countries come back in the same list wrapper as the other two
     * calls.
     */
    @FormUrlEncoded
    @POST("mock?query=GetCountryList")
    fun getComGetCountryList(
        @Field("session", encoded = true) session: String
    ): Single<BaseResponse<List<CountryData>>>
}
