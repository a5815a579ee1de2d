package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * An office of the provider as OfficesSuedResponseWrapper's byt_data lists it: organisation,
 * address, opening hours, phone and coordinates (what Office holds).
 */
data class OfficeResponse(
    @SerializedName("nm_organization")
    val nmOrganization: String? = null,
    @SerializedName("nm_address")
    val nmAddress: String? = null,
    @SerializedName("nm_time_work")
    val nmTimeWork: String? = null,
    @SerializedName("nn_phone")
    val nnPhone: String? = null,
    @SerializedName("vl_latitude")
    val vlLatitude: Double? = null,
    @SerializedName("vl_longitude")
    val vlLongitude: Double? = null
)
