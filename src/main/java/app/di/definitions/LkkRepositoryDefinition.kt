/*
 * Binds LkkRepository to NotificationRepository, passing it a resolved session provider and
 * lkkApi.
 */
package app.di.definitions

import account.repository.NotificationRepository
import app.base.common.core.repository.notice.LkkRepository

val LkkRepositoryDefinition: KoinDefinition<LkkRepository> = {
    NotificationRepository(sessionProvider = get(), lkkApi = get())
}
