package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * The user's passport data (GetPaspDetails), the same fields SavePaspDetails takes: country,
 * series and number, issue date and organisation with its code, place of birth and registration
 * address.
 */
data class PassportDetails(
    @SerializedName("kd_country")
    val kdCountry: String? = null,
    @SerializedName("nm_ser")
    val nmSer: String? = null,
    @SerializedName("nm_number")
    val nmNumber: String? = null,
    @SerializedName("date_in")
    val dateIn: String? = null,
    @SerializedName("nm_org_in")
    val nmOrgIn: String? = null,
    @SerializedName("nm_place_bird")
    val nmPlaceBird: String? = null,
    @SerializedName("nm_code_org_in")
    val nmCodeOrgIn: String? = null,
    @SerializedName("nm_addr_reg")
    val nmAddrReg: String? = null
)
