/*
 * Attribute whose type string is always the boolean constant, so attrType gives ATTR_BOOLEAN.
 */
package ru.valledex.lkkcomu.domain.entity.question

class BooleanAttribute(
    title: String,
    isRequired: Boolean,
    isMultiple: Boolean,
    columnName: String,
    value: String = "",
    error: String = ""
) :
    Attribute(title, isRequired, isMultiple, columnName, "boolean", value, error)
