/*
 * Supplies Router as an EmptyHolderImpl constructed with no dependencies.
 */
package app.di.definitions

import app.navigation.Router

val EmptyHolderDefinition: KoinDefinition<Router> = {
    EmptyHolderImpl()
}
