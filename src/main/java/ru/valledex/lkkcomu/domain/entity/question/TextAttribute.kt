package ru.valledex.lkkcomu.domain.entity.question

/**
 * Open so MultipleValAttribute can extend it; prRequired and prEditable (multiple values) are passed on as the parent's
 * isRequired and isMultiple.
 */
open class TextAttribute(
    val maxSize: Int,
    val regex: String,
    val inputMask: String,
    title: String,
    prRequired: Boolean,
    prEditable: Boolean,
    columnName: String,
    nmAttrType: String?

) : Attribute(
    title = title,
    isRequired = prRequired,
    isMultiple = prEditable,
    columnName = columnName,
    nmAttrType = nmAttrType
)
