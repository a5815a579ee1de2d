package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer envelope of a metadata query, with its records typed as UiMetaData.
 */
data class UIMetadataExample(
    @Expose
    @SerializedName("success")
    val success: Boolean = false,
    @Expose
    @SerializedName("data")
    val data: List<UiMetaData> = emptyList(),
    @Expose
    @SerializedName("err_code")
    val errCode: String? = null,
    @Expose
    @SerializedName("err_text")
    val errText: String? = null
)
