package app.di.definitions

import account.repository.NotificationRepository
import app.remote.repository.notification.LkkRepository

/**
 * Maps LkkRepository to NotificationRepository, which needs a session provider and LkkApi.
 */
val LkkRepositoryDefinition: KoinDefinition<LkkRepository> = {
    NotificationRepository(sessionProvider = get(), lkkApi = get())
}
