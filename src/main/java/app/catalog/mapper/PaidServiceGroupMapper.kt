package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceGroupResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup

// Function to convert PaidServiceGroupResponse to PaidServiceGroup for single object
fun PaidServiceGroupResponse.toPaidServiceGroup(): PaidServiceGroup {
    // Named arguments keep the mapping correct even if the constructor parameters are reordered.
    return PaidServiceGroup(
        kdPaidServiceGroup = this.kdPaidServiceGroup,
        nmPaidServiceGroup = this.nmPaidServiceGroup
    )
}
