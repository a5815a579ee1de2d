package ru.valledex.lkkcomu.domain.entity.question

/**
 * Open so MultipleValAttribute can extend it; the prRequired argument is passed on as the parent's
 * prRequrired.
 */
open class TextAttribute(
    val maxSize: Int,
    val regex: String,
    val inputMask: String,
    title: String,
    prRequired: Boolean,
    prEditable: Boolean,
    columnName: String,
    nmAttrType: String

) : Attribute(
    title = title,
    prRequrired = prRequired,
    prEditable = prEditable,
    columnName = columnName,
    nmAttrType = nmAttrType
)
