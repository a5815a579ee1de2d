/*
 * Maps a Gson response holding a date range (dt_st to dt_en, kept as strings) and min/max Float
 * bounds for every pairing of hs0–hs2 with d1–d3, nine pairs and eighteen values in all.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RangeConsumptionVolumeDTOI(
    @SerializedName("dt_st")
    val dtSt: String?,
    @SerializedName("dt_en")
    val dtEn: String?,

    @SerializedName("min_val_hs0_d1")
    @Expose
    val minValHs0D1: Float?,
    @SerializedName("max_val_hs0_d1")
    @Expose
    val maxValHs0D1: Float?,

    @SerializedName("min_val_hs1_d1")
    @Expose
    val minValHs1D1: Float?,
    @SerializedName("max_val_hs1_d1")
    @Expose
    val maxValHs1D1: Float?,

    @SerializedName("min_val_hs0_d2")
    @Expose
    val minValHs0D2: Float?,
    @SerializedName("max_val_hs0_d2")
    val maxValHs0D2: Float?,

    @SerializedName("min_val_hs1_d2")
    val minValHs1D2: Float?,
    @SerializedName("max_val_hs1_d2")
    val maxValHs1D2: Float?,

    @SerializedName("min_val_hs0_d3")
    val minValHs0D3: Float?,
    @SerializedName("max_val_hs0_d3")
    val maxValHs0D3: Float?,

    @SerializedName("min_val_hs1_d3")
    val minValHs1D3: Float?,
    @SerializedName("max_val_hs1_d3")
    val maxValHs1D3: Float?,

    @SerializedName("min_val_hs2_d1")
    val minValHs2D1: Float?,
    @SerializedName("max_val_hs2_d1")
    val maxValHs2D1: Float?,

    @SerializedName("min_val_hs2_d2")
    val minValHs2D2: Float?,
    @SerializedName("max_val_hs2_d2")
    val maxValHs2D2: Float?,

    @SerializedName("min_val_hs2_d3")
    val minValHs2D3: Float?,
    @SerializedName("max_val_hs2_d3")
    val maxValHs2D3: Float?
)
