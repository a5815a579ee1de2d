package app.client.core.domain.common.push

import app.auth.AccountRepository
import app.client.common.domain.SessionProvider
import app.data.domain.repository.PushNotificationRepository
import io.reactivex.Completable
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams

/**
 * Registers the device's push token (for the profile once signed in) and keeps the parameters of
 * the push notification that opened the app.
 */
class PushNotificationInteractor(
    private val repository: PushNotificationRepository,
    private val sessionProvider: SessionProvider,
    private val accountRepository: AccountRepository
) {

    /**
     * The session is read when the token arrives. With none, null or empty, the token is saved for
     * the device; with one, it is tied to the signed-in profile.
     */
    fun getAndSavePushToken(): Completable =
        repository.firebaseToken.flatMapCompletable { token ->
            if (sessionProvider.session.isNullOrEmpty()) repository.savePushToken(token)
            else repository.saveProfilePushToken(token)
        }

    /** Stores the parameters; null forgets them, once the notification has been handled. */
    fun saveLastPushNotificationParams(params: PushNotificationParams?): Completable =
        Completable.fromAction { accountRepository.savePushNotificationParams(params ?: PushNotificationParams()) }
}
