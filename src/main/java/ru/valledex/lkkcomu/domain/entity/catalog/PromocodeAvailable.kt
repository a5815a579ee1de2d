package ru.valledex.lkkcomu.domain.entity.catalog

/** Whether promo codes can be entered in the catalog (CrmPromocodeAvail). */
data class PromocodeAvailable(
    val isAvailable: Boolean
)
