package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LinkedSystems answer: an external system linked to the profile (as LinkedSystem).
 */
data class LinkedSystemsResponse(
    @SerializedName("id_itg_profile")
    val idItgProfile: String? = null,
    @SerializedName("kd_system")
    val kdSystem: Int? = null,
    @SerializedName("nm_system")
    val nmSystem: String? = null,
    @SerializedName("nm_description")
    val nmDescription: String? = null,
    @SerializedName("pr_enable_unlink")
    val prEnableUnlink: Boolean? = null
)
