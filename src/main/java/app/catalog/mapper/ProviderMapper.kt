/*
 * Copies a provider response's code and name into a Provider entity.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider

fun ProviderResponse.toProvider(): Provider {
    return Provider(
        kdProvider = kdProvider,
        nmProvider = nmProvider
    )
}
