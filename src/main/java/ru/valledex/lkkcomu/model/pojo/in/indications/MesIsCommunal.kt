package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.annotations.SerializedName

/**
 * Whether a MES account has communal (house) meters beside its own: is_communal 1; the readings
 * history then offers both kinds.
 */
data class MesIsCommunal(
    @SerializedName("is_communal")
    val isCommunal: Int = 0
)
