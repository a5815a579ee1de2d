/*
 * Reads section data selected by kd_section: the section's elements, a DtCache record for them,
 * and the section's metadata. Every call is a form-encoded POST whose session is marked encoded.
 * getSectionMetadata and getSectionMetadataSimplified send the identical operation and fields.
 * They differ only in how the converter parses the body, as a UIMetadataExample or as
 * BaseResponse<List<UIFieldsHolder>>.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIFieldsHolder
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

interface UiMetadataApi {

    @FormUrlEncoded
    @POST("mock?query=GetSectionElements")
    fun getSectionElements(@Field("session", encoded = true) session: String,
                           @Field("kd_section", encoded = true) kdSection: Int): Single<Example>

    /**
     * Takes the same kd_section as getSectionElements but calls a different operation and returns
     * a typed BaseResponse instead of Example.
     */
    @FormUrlEncoded
    @POST("mock?query=GetSectionElementsDtCache")
    fun getSectionElementsCache(@Field("session", encoded = true) session: String,
                                @Field("kd_section", encoded = true) kdSection: Int): Single<BaseResponse<List<CacheResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetSectionMetadata")
    fun getSectionMetadata(
        @Field("session", encoded = true) session: String,
        @Field("kd_section", encoded = true) kdSection: Int,
        @Field("nm_service", encoded = true) nmService: String,
        @Field("kd_provider", encoded = true) kdProvider: Int
    ): Single<UIMetadataExample>

    @FormUrlEncoded
    @POST("mock?query=GetSectionMetadata")
    fun getSectionMetadataSimplified(
        @Field("session", encoded = true) session: String,
        @Field("kd_section", encoded = true) kdSection: Int,
        @Field("nm_service", encoded = true) nmService: String,
        @Field("kd_provider", encoded = true) kdProvider: Int
    ): Single<BaseResponse<List<UIFieldsHolder>>>

}
