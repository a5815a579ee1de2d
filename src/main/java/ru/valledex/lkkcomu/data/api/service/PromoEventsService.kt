/*
 * Declares two Retrofit calls for payment promotions: one lists the promo events for a service,
 * and one records a chosen promo event for that service. Both send the session and an Int service
 * id, and the setter adds the event id.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse

interface PromoEventsService {

    /**
     * Items arrive as a list inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("mock?query=PayPromoEvents")
    fun payPromoEvents(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int
    ): Single<BaseResponse<List<PayPromoEventsResponse>>>

    /**
     * Returns Completable, so only success or failure comes back, with no body.
     */
    @FormUrlEncoded
    @POST("mock?query=PayPromoEventSet")
    fun payPromoEventSet(
        @Field("session", encoded = true)
        session: String,
        @Field("id_service", encoded = true)
        idService: Int,
        @Field("id_promo_event", encoded = true)
        idPromoEvent: String
    ): Completable
}
