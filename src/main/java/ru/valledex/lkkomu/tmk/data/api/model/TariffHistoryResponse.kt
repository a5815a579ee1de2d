/*
 * Holds a tariff record from JSON: three name and rate pairs plus raw start and end date strings,
 * all nullable.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * vl_give_vltr is typed Any?, so Gson stores a String, Double, Boolean, list or map depending on
 * the JSON.
 */
data class TariffHistoryResponse(
    @SerializedName("nm_t1")
    val nmT1: String? = null,
    @SerializedName("nm_t2")
    val nmT2: String? = null,
    @SerializedName("nm_t3")
    val nmT3: String? = null,
    @SerializedName("vl_t1_tariff")
    val vlT1Tariff: Double? = null,
    @SerializedName("vl_t2_tariff")
    val vlT2Tariff: Double? = null,
    @SerializedName("vl_t3_tariff")
    val vlT3Tariff: Double? = null,
    @SerializedName("dt_st")
    val dtSt: String? = null,
    @SerializedName("dt_en")
    val dtEn: String? = null,
    @SerializedName("vl_give_vltr")
    val vlGiveVltr: Any? = null
)
