/*
 * Copies a region response's code and name into a Region entity.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Region

fun RegionResponse.toRegion(): Region {
    return Region(
        kdRegion = kdRegion,
        nmRegion = nmRegion
    )
}
