/*
 * Pairs a country name with its code, both as plain strings.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

data class CountryData(
    val nm_country: String,
    val kd_country: String
)
