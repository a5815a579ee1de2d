package app.di.definitions

import app.remote.ContextProvider

/**
 * Binds app.remote.ContextProvider to ContextProviderImpl, built from one resolved dependency.
 */
val ContextProviderDefinition: KoinDefinition<ContextProvider> = {
    ContextProviderImpl(get())
}
