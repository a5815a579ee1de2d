/*
 * Binds SubscriptionMarker to a ContextProvider built from one resolved dependency.
 */
package app.di.definitions

import account.repository.ContextProvider
import app.remote.api.SubscriptionMarker

val ContextHolderDefinition: KoinDefinition<SubscriptionMarker> = {
    ContextProvider(get())
}
