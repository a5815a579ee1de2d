/*
 * Gson builds a tree of these records from the metadata answer, and the companion's names let
 * callers tell each block apart by its name.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A form's metadata (one record of GetUiMetadata): named blocks (tabs) with a title and fields;
 * the top record holds the blocks in metaData.
 */
data class UiMetaData(
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("title")
    val title: String? = null,
    @Expose
    @SerializedName("fields")
    val fields: List<UIField>? = null,
    @Expose
    @SerializedName("metadata")
    val metaData: List<UiMetaData>? = null
) {
    /**
     * Each check is an exact, case-sensitive match on name, so a null name or a differently cased
     * name matches none of them.
     */
    val isBaseInfo: Boolean get() = name == BASE_INFO
    val isCounterInfo: Boolean get() = name == COUNTER_INFO
    val isCounterComInfo: Boolean get() = name == COUNTER_COM_INFO
    val isPrivilegesInfo: Boolean get() = name == PRIVILEGES_INFO
    val isTariffInfo: Boolean get() = name == TARIFF_INFO

    companion object {
        const val BASE_INFO = "BASE_INFO"
        const val COUNTER_INFO = "COUNTER_INFO"
        const val COUNTER_COM_INFO = "COUNTER_COM_INFO"
        const val PRIVILEGES_INFO = "PRIVILEGES_INFO"
        const val TARIFF_INFO = "TARIFF_INFO"
        /**
         * Unlike the five names above, SPOIL_FIELDS and INNER_FIELDS have no matching is-property
         * in this class.
         */
        const val SPOIL_FIELDS = "SPOIL_FIELDS"
        const val INNER_FIELDS = "INNER_FIELDS"
    }
}
