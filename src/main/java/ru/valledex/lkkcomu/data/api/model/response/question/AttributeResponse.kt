/*
 * Gson model of one question-form attribute: its type, name, column name and order, plus
 * dictionary, required and multiple-value flags.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * Open so that DictAttributeResponse can add a dictionary list. The flags default to false and the
 * rest to null.
 */
open class AttributeResponse(
    @SerializedName("pr_dict")
    val prDict: Boolean = false,
    @SerializedName("nn_order")
    val nnOrder: Int? = null,
    @SerializedName("pr_required")
    val prRequired: Boolean = false,
    @SerializedName("nm_attr_type")
    val nmAttrType: String? = null,
    @SerializedName("nm_attribute")
    val nmAttribute: String? = null,
    @SerializedName("nm_column_name")
    val nmColumnName: String? = null,
    @SerializedName("pr_multiple_vals")
    val prMultipleVals : Boolean = false
)
