/*
 * Binds ContextProvider to ContextProviderImpl, built from one resolved dependency.
 */
package app.di.definitions

import account.repository.ContextProvider

val ContextProviderDefinition: KoinDefinition<ContextProvider> = {
    ContextProviderImpl(get())
}
