/*
 * Supplies FormMetaStore as a new FormMetaStoreImpl that needs no dependencies.
 */
package app.di.definitions

import app.auth.FormMetaStore
import app.auth.FormMetaStoreImpl

val DefaultStateDefinition: KoinDefinition<FormMetaStore> = {
    FormMetaStoreImpl()
}
