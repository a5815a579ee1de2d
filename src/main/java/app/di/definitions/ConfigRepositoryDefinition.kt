/*
 * Supplies SessionProvider by wrapping one resolved dependency in SessionProviderImpl.
 */
package app.di.definitions

import app.client.common.domain.SessionProvider

val ConfigRepositoryDefinition: KoinDefinition<SessionProvider> = {
    SessionProviderImpl(get())
}
