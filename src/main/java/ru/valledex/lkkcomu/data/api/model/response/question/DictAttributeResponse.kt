/*
 * Attribute model that extends AttributeResponse with a list of dictionary entries read from
 * vl_dict.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * The base fields are plain parameters forwarded to AttributeResponse, so their JSON keys come
 * from that class. vlDict defaults to an empty list.
 */
class DictAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false,
    @SerializedName("vl_dict")
    val vlDict: List<DictResponse> = listOf()
) : AttributeResponse(prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals)
