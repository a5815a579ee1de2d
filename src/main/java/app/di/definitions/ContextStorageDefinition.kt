/*
 * Creates AppPrefsManager directly from one dependency resolved from the container.
 */
package app.di.definitions

import app.auth.prefs.AppPrefsManager

val ContextStorageDefinition: KoinDefinition<AppPrefsManager> = {
    AppPrefsManager(get())
}
