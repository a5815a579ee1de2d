/*
 * Sends the LSDelete operation with a session and a service id, both passed unchanged because they
 * are marked encoded, and emits the parsed Example once.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface RemoveAccountService {
    @FormUrlEncoded
    @POST("mock?query=LSDelete")
    fun deleteAccountByIdService(@Field("session", encoded = true) session: String,
                                 @Field("id_service", encoded = true) idService: String): Single<Example>
}
