package app.di.definitions

import account.repository.PushTokenRepository
import app.data.domain.repository.PushNotificationRepository

/** Репозиторий пушей. */
val PushNotificationRepositoryDefinition: KoinDefinition<PushNotificationRepository> = {
    PushTokenRepository(
        context = get(),
        sessionProvider = get(),
        apiVersionProvider = get(),
        service = get(),
    )
}
