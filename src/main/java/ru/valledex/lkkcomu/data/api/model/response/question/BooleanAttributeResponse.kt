package ru.valledex.lkkcomu.data.api.model.response.question

/**
 * A yes/no attribute of a question form; it has only the base fields.
 */
class BooleanAttributeResponse(
    prDict: Boolean = false,
    nnOrder: Int? = null,
    prRequired: Boolean = false,
    nmAttrType: String? = null,
    nmAttribute: String? = null,
    nmColumnName: String? = null,
    prMultipleVals: Boolean = false
) : AttributeResponse(prDict, nnOrder, prRequired, nmAttrType, nmAttribute, nmColumnName, prMultipleVals)
