/*
 * Attribute whose answers are picked from a list of DictValue choices.
 */
package ru.valledex.lkkcomu.domain.entity.question

class DictAttribute(
    val values: List<DictValue>,
    title: String,
    isRequired: Boolean,
    isMultiple: Boolean,
    columnName: String,
    nmAttrType: String?
) : Attribute(title, isRequired, isMultiple, columnName, nmAttrType)
