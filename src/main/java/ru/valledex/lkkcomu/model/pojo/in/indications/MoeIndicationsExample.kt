package ru.valledex.lkkcomu.model.pojo.`in`.indications

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The readings of one MOE meter (the answer envelope); its records are laid out by the section's
 * metadata, so they are kept as they come.
 */
data class MoeIndicationsExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val indicationsItems: List<JsonObject>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
