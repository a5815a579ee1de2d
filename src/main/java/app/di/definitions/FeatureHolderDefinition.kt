/*
 * Supplies DataFormatter as a FeatureHolderImpl constructed with no dependencies.
 */
package app.di.definitions

import app.client.core.domain.format.DataFormatter

val FeatureHolderDefinition: KoinDefinition<DataFormatter> = {
    FeatureHolderImpl()
}
