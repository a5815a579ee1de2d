package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One field of a form's metadata: its name, title, the pattern filled from its sources, and the
 * nested fields of a group. value and isPositive hold the shown value once it is read from the data.
 */
data class UIField(
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("title")
    val title: String? = null,
    @Expose
    @SerializedName("pattern")
    val pattern: String? = null,
    @Expose
    @SerializedName("src")
    val src: List<UISrc>? = null,
    @Expose
    @SerializedName("fields")
    val fields: List<UIField>? = null,
    @Expose
    @SerializedName("value")
    var value: String? = null,
    @Expose
    @SerializedName("pr_positive")
    var isPositive: Boolean = false
)
