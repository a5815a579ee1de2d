package ru.valledex.lkkcomu.data.api.service.lorlavan

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LinkedSystemsResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.PswSetCheckResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.PswSetResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanCheckDiffResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanNoUpdateUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUnLinkUserResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUpdateUserResponse

/**
 * Работа с методами Судир
 */
interface LorlavanInternalService {

    /**
     * Вызвать checkLorlavanProfile
     * POST /?query=CheckLorlavanProfile
     */
    @POST("?query=CheckLorlavanProfile")
    @FormUrlEncoded
    fun getCheckLorlavanProfile(
        @Field(value = "api_ver", encoded = true) api_ver: Int,
        @Field(value = "lorlavan_token", encoded = true) lorlavan_token: String
    ): Single<BaseResponse<List<CheckLorlavanProfileResponse>>>


    /**
     * Вызвать linkedSystems
     * POST /?query=LinkedSystems
     */
    @POST("?query=LinkedSystems")
    @FormUrlEncoded
    fun getLinkedSystems(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LinkedSystemsResponse>>>

    /**
     * Вызвать pswSet
     * POST /?query=PswSet
     */
    @POST("?query=PswSet")
    @FormUrlEncoded
    fun getPswSet(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "psw_new") psw_new: String

    ): Single<BaseResponse<List<PswSetResponse>>>

    /**
     * Вызвать pswSetCheck
     * POST /?query=PswSetCheck
     */
    @POST("?query=PswSetCheck")
    @FormUrlEncoded
    fun getPswSetCheck(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<PswSetCheckResponse>>>


    /**
     * Вызвать lorlavanCheckDiff
     * POST /?query=LorlavanCheckDiff
     */
    @POST("?query=LorlavanCheckDiff")
    @FormUrlEncoded
    fun getLorlavanCheckDiff(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "lorlavan_profile", encoded = true) lorlavan: String
    ): Single<BaseResponse<List<LorlavanCheckDiffResponse>>>

    /**
     *  Вызвать lorlavanLinkUser
     * POST /?query=LorlavanLinkUser
     */
    @POST("?query=LorlavanLinkUser")
    @FormUrlEncoded
    fun getLorlavanLinkUser(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "lorlavan_profile", encoded = true) lorlavan: String
    ): Single<BaseResponse<List<LorlavanLinkUserResponse>>>

    /**
     * Вызвать lorlavanNoUpdateUser
     * POST /?query=LorlavanNoUpdateUser
     */
    @POST("?query=LorlavanNoUpdateUser")
    @FormUrlEncoded
    fun getLorlavanNoUpdateUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanNoUpdateUserResponse>>>

    /**
     * Вызвать lorlavanRegUser
     * POST /?query=LorlavanRegUser
     */
    @POST("?query=LorlavanRegUser")
    @FormUrlEncoded
    fun getLorlavanRegUser(
        @Field(value = "api_ver", encoded = true) api_ver: Int,
        @Field(value = "lorlavan_profile", encoded = true) lorlavan_profile: String
    ): Single<BaseResponse<List<LorlavanRegUserResponse>>>

    /**
     * Вызвать lorlavanUnLinkUser
     * POST /?query=LorlavanUnLinkUser
     */
    @POST("?query=LorlavanUnLinkUser")
    @FormUrlEncoded
    fun getLorlavanUnLinkUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanUnLinkUserResponse>>>

    /**
     * Вызвать lorlavanUpdateUser
     * POST /?query=LorlavanUpdateUser
     */
    @POST("?query=LorlavanUpdateUser")
    @FormUrlEncoded
    fun getLorlavanUpdateUser(
        @Field(value = "session", encoded = true) session: String
    ): Single<BaseResponse<List<LorlavanUpdateUserResponse>>>
}
