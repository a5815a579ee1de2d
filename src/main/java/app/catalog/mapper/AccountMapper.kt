package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount

// Function to convert AccountResponse to CatalogAccount for single object
fun AccountResponse.toCatalogAccount(): CatalogAccount {
    // The constructor arguments are positional, so their order must match CatalogAccount's
    // parameter order.
    return CatalogAccount (
        this.accountNumber,
        this.kdProvider,
        this.lsProvider,
        this.idService,
        this.nmAddress
    )
}
