package app.di.definitions

import account.repository.PushTokenRepository
import app.remote.repository.notification.PushNotificationRepository

/** Репозиторий пушей. */
val PushNotificationRepositoryDefinition: KoinDefinition<PushNotificationRepository> = {
    PushTokenRepository(
        context = get(),
        sessionProvider = get(),
        apiVersionProvider = get(),
        pushNotificationService = get(),
    )
}
