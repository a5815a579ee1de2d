package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A metadata record read only for its fields (the simplified form of GetSectionMetadata).
 */
data class UIFieldsHolder(
    @Expose
    @SerializedName("fields")
    val uiFields: List<UIField> = emptyList()
)
