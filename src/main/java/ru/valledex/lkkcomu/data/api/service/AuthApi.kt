/*
 * Retrofit interface for the authentication calls: each method POSTs to the relative path mock,
 * the query parameter selects the operation, and the reply arrives as a Single that emits once.
 * Fields marked encoded = true are sent without URL-encoding, so callers must pass already-encoded
 * text. Any @Field argument that is null is left out of the body.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Работа с аутентификацией
 */
interface AuthApi {

    /**
     * api_ver is a non-null Int, so it is always posted.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAuthElements")
    fun getAuthElements(@Field(encoded = true, value = "api_ver") apiVer: Int): Single<Example>

    /**
     * Same api_ver field as getAuthElements, but a different query and a typed
     * BaseResponse<List<CacheResponse>> result instead of Example.
     */
    @FormUrlEncoded
    @POST("mock?query=GetAuthElementsDtCache")
    fun getAuthElementsCache(@Field(encoded = true, value = "api_ver") apiVer: Int): Single<BaseResponse<List<CacheResponse>>>

    /**
     * Both arguments are nullable: a null login or apiVer drops that field from the form rather
     * than sending it empty.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsOnetimePsw")
    fun getOneTimePasswordSingle(
        @Field(encoded = true, value = "login") login: String?,
        @Field(encoded = true, value = "api_ver") apiVer: Int?
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=Init")
    fun init(
        @Field(encoded = true, value = "session") session: String?
    ): Single<Example>

    /**
     * The FieldMap entries are URL-encoded by Retrofit because encoded defaults to false, and
     * api_ver follows them in the body.
     */
    @FormUrlEncoded
    @POST("mock?action=auth")
    fun loginLKK(
        @FieldMap fields: Map<String, String>,
        @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<Example>

    /**
     * vl_token lacks encoded = true, so Retrofit encodes it, while session goes out verbatim.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileExit")
    fun logOut(
        @Field(encoded = true, value = "session") session: String?,
        @Field(value = "vl_token") vl_token: String?
    ): Single<Example>

    @POST("mock?query=GetSysSettings&plugin=")
    fun systemSettings():
            Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationElements")
    fun userGetUiElements(
        @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationElementsDtCache")
    fun userGetUiElementsCache(
        @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<BaseResponse<List<CacheResponse>>>

    @FormUrlEncoded
    @POST("mock?query=GetRegistrationAttributes")
    fun userRegUiForm(
        @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<Example>

    /**
     * Works like loginLKK but requires a HashMap; its entries are Retrofit-encoded and precede
     * api_ver.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileRegistration")
    fun userRegistration(
        @FieldMap fields: HashMap<String, String>,
        @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<Example>
}
