package ru.valledex.lkkcomu.data.api.service.lorlavan

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

import ru.valledex.lkkcomu.data.api.model.request.lorlavan.LorlavanRegisterRequest
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanMarkersResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegisterResponse

/**
 * Работа с методами Судир ПД авторизации
 */
interface LorlavanService {

    /**
     * Получить код для маркев авторизации POST code=xxxx
     */
    @POST("/sps/oauth/te")
    @FormUrlEncoded
    fun getMarkers(
        @Header("Authorization") token: String,
        @Field(value = "code", encoded = true) code: String,
        @Field(value = "grant_type", encoded = true) type: String = "authorization_code",
        @Field(value = "redirect_uri", encoded = true) redirectUri: String,
        @Field(value = "code_verifier", encoded = true) codeVerifier: String
    ): Single<LorlavanMarkersResponse>

    /**
     * Получить Судир профиль POST
     */
    @POST("/sps/oauth/te")
    @FormUrlEncoded
    fun getProfile(
        @Header("Authorization") token: String,
        @Field(value = "grant_type", encoded = true) type: String = "client_credentials",
        @Field(value = "scope", encoded = true) scope: String = "birthday contacts openid profile"
    ): Single<LorlavanProfileResponse>

    /**
     * Отправить информации для регистрации POST
     */
    @POST("/sps/oauth/register")
    fun registerLorlavan(
        @Header("Authorization") token: String,
        @Body request: LorlavanRegisterRequest
    ): Single<LorlavanRegisterResponse>

    /**
     * Удалить данные по аккаунту DELETE
     */
    @DELETE
    fun deleteProfile(
        @Header("Authorization") token: String,
        @Url url: String
    ): Completable
}
