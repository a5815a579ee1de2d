package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import com.google.gson.annotations.SerializedName

/**
 * Each field is bound to the key named in its SerializedName annotation, so renaming the property leaves the
 * key unchanged.
 */
data class IdAbonent(
    @SerializedName("id_abonent")
    val idAbonent: String,
)
