package app.di.definitions

import app.remote.repository.Router

/**
 * Binds Router to EmptyHolderImpl, which takes no constructor dependencies.
 */
val EmptyHolderDefinition: KoinDefinition<Router> = {
    EmptyHolderImpl()
}
