package ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The charges of a MOE account by period (the answer envelope); its records are laid out by the
 * section's metadata, so they are kept as they come.
 */
data class ChargedMoeExample(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: List<JsonObject>? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
)
