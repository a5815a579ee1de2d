/*
 * Gets the Firebase instance-ID token as an Rx Single and sends push tokens to
 * PushNotificationService with the current session. The token getter wraps Firebase's success and
 * failure listeners in Single.create and forwards a result only while the subscriber is still
 * attached. It subscribes on the io scheduler. savePushToken also sends the API version, and both
 * save methods drop the response body.
 */
package account.repository

import android.content.Context
import app.di.definitions.ApiVersionProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import app.client.common.domain.SessionProvider
import app.data.domain.repository.PushNotificationRepository
import ru.valledex.lkkcomu.data.api.service.PushNotificationService

class PushTokenRepository(
    private val context: Context,
    private val sessionProvider: SessionProvider,
    private val apiVersionProvider: ApiVersionProvider,
    private val service: PushNotificationService) : PushNotificationRepository {

private fun emitFirebaseToken(emitter: SingleEmitter<String>) {
    FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { onTokenSuccess(emitter, it) }
            .addOnFailureListener { onTokenFailure(emitter, it) }
}

private fun onTokenSuccess(emitter: SingleEmitter<String>, it: InstanceIdResult) {
    // Skips emitting if the subscriber was disposed before Firebase answered.
    if (!emitter.isDisposed) {
        emitter.onSuccess(it.token)
    }
}

private fun onTokenFailure(emitter: SingleEmitter<String>, e: Exception) {
    if (!emitter.isDisposed) {
        emitter.onError(e)
    }
}

// The third parameter of savePushToken is left at its default value
override fun savePushToken(token: String) = service.savePushToken(sessionProvider.session, token, apiVer = apiVersionProvider.apiVersion).ignoreElement()

/**
 * Each subscription runs the create block again, so Firebase is queried anew.
 */
override val firebaseToken: Single<String>
    get() = Single
            .create { emitFirebaseToken(it) }
            .subscribeOn(Schedulers.io())

override fun saveProfilePushToken(token: String) = service.saveProfilePushToken(sessionProvider.session, token).ignoreElement()
}
