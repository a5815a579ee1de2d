package app.di.definitions

import org.koin.core.definition.Definition

/** A Koin definition kept as a value, registered by the modules. */
typealias KoinDefinition<T> = Definition<T>
