package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One data source of a metadata field: the data key it reads, the value's type and display
 * format, and the digits after the point for numbers.
 */
data class UISrc(
    @Expose
    @SerializedName("key")
    val key: String? = null,
    @Expose
    @SerializedName("type")
    val type: String? = null,
    @Expose
    @SerializedName("format")
    val format: String? = null,
    @Expose
    @SerializedName("precision")
    val precision: Int = 2
)
