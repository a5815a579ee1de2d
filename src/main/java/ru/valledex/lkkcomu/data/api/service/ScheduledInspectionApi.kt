/*
 * Retrofit service for scheduled inspections. Two calls fetch ScheduledInspectionWarningsResponse
 * lists for an Int id_service. One confirms a schedule by id_schedule and decodes that reply
 * directly into Example.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarningsResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface ScheduledInspectionApi {

    @FormUrlEncoded
    @POST("mock?query=GetScheduledInspection")
    fun getScheduledInspections(
        @Field("session", encoded = true) session: String,
        @Field("id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<ScheduledInspectionWarningsResponse>>>

    /**
     * id_schedule is a String sent as given, unlike the Int id_service of the two fetch calls.
     */
    @FormUrlEncoded
    @POST("mock?query=ConfirmScheduledInspection")
    fun confirmScheduledInspection(
        @Field("session", encoded = true) session: String,
        @Field("id_schedule", encoded = true) idSchedule: String
    ): Single<Example>
    
    /**
     * Same fields and response type as getScheduledInspections; only the query value differs, so
     * one mapper reads both.
     */
    @FormUrlEncoded
    @POST("mock?query=CheckScheduledInspection")
    fun getCheckScheduledInspection(
        @Field("session", encoded = true) session: String,
        @Field("id_service", encoded = true) idService: Int
    ): Single<BaseResponse<List<ScheduledInspectionWarningsResponse>>>
}
