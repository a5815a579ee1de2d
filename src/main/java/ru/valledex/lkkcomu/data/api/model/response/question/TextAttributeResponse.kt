package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * A text attribute of a question form: besides the base fields, its length limit, the pattern its
 * value must match and its input mask.
 */
class TextAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false,
    @SerializedName("nn_field_size")
    val nnFieldSize: Int? = null,
    @SerializedName("nm_format_regexp")
    val nmFormatRegExp: String? = null,
    @SerializedName("nm_input_mask")
    val nmInputMask: String? = null
) : AttributeResponse(prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals)
