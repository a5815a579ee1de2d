/*
 * Declares a single Retrofit call that posts only the session to the NoticeRoutine query and
 * returns a generic Example in a Single.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface NoticeRoutineApiService {

    @FormUrlEncoded
    @POST("mock?query=NoticeRoutine")
    fun noticeRoutine(
        @Field("session", encoded = true)
        session: String
    ): Single<Example>
}
