/*
 * Binds ContextConverter to ContextConverterImpl, built from a resolved context and
 * encodedChecker.
 */
package app.di.definitions

import app.di.definitions.converter.ContextConverterImpl
import app.remote.converter.ContextConverter

val ContextConverterDefinition: KoinDefinition<ContextConverter> = {
    ContextConverterImpl(
        context = get(),
        encodedChecker = get(),
    )
}
