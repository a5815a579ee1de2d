/*
 * Adds no members; every constructor argument passes unchanged to Attribute, with type name, value
 * and error defaulting to empty.
 */
package ru.valledex.lkkcomu.domain.entity.question

class DateAttribute(
    title: String,
    isRequired: Boolean,
    isMultiple: Boolean,
    columnName: String,
    nmAttrType: String = "",
    value: String = "", error: String = ""
) : Attribute(title, isRequired, isMultiple, columnName, nmAttrType, value, error) {
}
