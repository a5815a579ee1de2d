/*
 * Supplies ApplicationHolder as an ApplicationHolderImpl built from one dependency resolved from
 * the container.
 */
package app.di.definitions

import app.remote.ApplicationHolder

val ApplicationHolderDefinition: KoinDefinition<ApplicationHolder> = {
    ApplicationHolderImpl(get())
}
