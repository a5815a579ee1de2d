/*
 * Declares Retrofit calls for profile fields left empty. Two calls fetch attribute descriptions
 * for a profile id, one fetches the element list by API version alone, and one submits the filled
 * values. None sends a session, and each returns a generic Example in a Single.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import java.util.HashMap

interface EmptyFieldsService {

    /**
     * A null apiVer leaves api_ver out of the request. Each map entry becomes its own form field,
     * and a null key or value in the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileEditEmpty")
    fun fillEmptyProfileFields(
        @Field("id_profile")
        idProfile: String,
        @Field("api_ver", encoded = true)
        apiVer: Int?,
        @FieldMap
        map: HashMap<String, String>
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetProfileAttributesEmpty")
    fun getEmptyFieldsAttributes(
        @Field("id_profile")
        idProfile: String,
        @Field("api_ver", encoded = true)
        apiVer: Int
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetProfileAttributesEmptyEvent")
    fun getEmptyFieldsAttributesEvent(
        @Field("id_profile")
        idProfile: String,
        @Field("api_ver", encoded = true)
        apiVer: Int
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetProfileEmptyElements")
    fun getEmptyFieldsElements(
        @Field("api_ver", encoded = true)
        apiVer: Int
    ): Single<Example>

}
