/*
 * Holds two Boolean flags read from pr_power_supply and pr_power_supply_temp_ls; neither has a
 * default value.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class PowerSupplyInfoVisibilityResponse(
    @SerializedName("pr_power_supply")
    val prPowerSupply: Boolean,
    @SerializedName("pr_power_supply_temp_ls")
    val prPowerSupplyTempLs: Boolean,
)
