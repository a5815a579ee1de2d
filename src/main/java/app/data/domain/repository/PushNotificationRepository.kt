package app.data.domain.repository

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The device's push token: reading it from Firebase and registering it on the server for the
 * device and for the signed-in profile.
 */
interface PushNotificationRepository {

    val firebaseToken: Single<String>

    /**
     * Registers for the device; saveProfilePushToken ties the token to the signed-in profile.
     */
    fun savePushToken(token: String): Completable

    fun saveProfilePushToken(token: String): Completable
}
