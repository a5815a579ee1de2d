/*
 * Declares the Retrofit calls for account deletion: removing a personal account, requesting
 * removal of the whole profile by email, and confirming that removal with a code. Each call
 * returns a Single that wraps a BaseResponse around a list.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.delete_account.GetUIConfirmDeleteResponse
import ru.valledex.lkkcomu.data.api.model.response.delete_account.GetUIDeleteProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.delete_account.GetUIDeleteUnsubscrResponse

/**
 * The session is sent without URL-encoding. Each entry of the FieldMap in getUIDeleteUnsubscr
 * becomes its own form field, and Retrofit does encode those keys and values. Retrofit rejects
 * null keys or values, and an empty map adds no fields.
 */
interface DeleteAccountService {

    // создает сообщение для удаления лицевиго счета
    @FormUrlEncoded
    @POST("mock?query=UIDeleteUnsubscr")
    fun getUIDeleteUnsubscr(
        @Field(value = "session", encoded = true) session: String,
        @FieldMap params: HashMap<String, String>,
    ): Single<BaseResponse<List<GetUIDeleteUnsubscrResponse>>>

    // создает сообщение для удаления ЛК
    @FormUrlEncoded
    @POST("mock?query=UIDeleteProfile")
    fun getUIDeleteProfile(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "nm_email", encoded = true) email: String,
    ): Single<BaseResponse<List<GetUIDeleteProfileResponse>>>

    // удаление ЛК
    @FormUrlEncoded
    @POST("mock?query=UIConfirmDelete")
    fun getUIConfirmDelete(
        @Field(value = "session", encoded = true) session: String,
        @Field(value = "code", encoded = true) code: String,
    ): Single<BaseResponse<List<GetUIConfirmDeleteResponse>>>
}
