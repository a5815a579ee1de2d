/*
 * Declares two calls that register a push token with the server; the second also sends an API
 * version. Both add the header IgnoreHandling: true to the request, and both default
 * kd_mobile_device to 1.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface PushNotificationService {

    /**
     * A Kotlin caller that omits kdMobileDevice sends 1, and the token in vlPush is sent
     * unescaped.
     */
    @FormUrlEncoded
    @POST("mock?query=SaveProfilePushToken")
    @Headers("IgnoreHandling: true")
    fun saveProfilePushToken(
        @Field("session", encoded = true)
        session: String,
        @Field("vl_push", encoded = true)
        vlPush: String,
        @Field("kd_mobile_device", encoded = true)
        kdMobileDevice: Int = 1
    ): Single<Example>

    /**
     * Takes the same fields as saveProfilePushToken plus api_ver, which is not marked encoded.
     * Because apiVer follows a defaulted parameter, a Kotlin caller that skips kdMobileDevice must
     * pass apiVer by name.
     */
    @FormUrlEncoded
    @POST("mock?query=SavePushToken")
    @Headers("IgnoreHandling: true")
    fun savePushToken(
        @Field("session", encoded = true)
        session: String,
        @Field("vl_push", encoded = true)
        vlPush: String,
        @Field("kd_mobile_device", encoded = true)
        kdMobileDevice: Int = 1,
        @Field("api_ver")
        apiVer: Int
    ): Single<Example>
}
