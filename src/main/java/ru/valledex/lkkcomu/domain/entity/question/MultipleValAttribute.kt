/*
 * A text attribute that keeps a list of values with a parallel list of error messages, one per
 * entry; setting value adds an entry only when values is empty.
 */
package ru.valledex.lkkcomu.domain.entity.question

class MultipleValAttribute(
    val values: MutableList<String>,
    val errors: MutableList<String>,
    maxSize: Int,
    regex: String,
    inputMask: String,
    title: String,
    prRequired: Boolean,
    prEditable: Boolean,
    columnName: String,
    nmAttrType: String?
) : TextAttribute(
    maxSize =maxSize,
    regex = regex,
    inputMask = inputMask,
    title = title,
    prRequired = prRequired,
    prEditable = prEditable,
    columnName = columnName,
    nmAttrType = nmAttrType
) {
    override var value: String = ""
        set(value) {
            field = value
            // Only an assignment made while values is empty adds an entry, and errors gets a
            // matching empty string to keep the indices aligned. Later sets change value alone.
            if (values.size == 0) {
                values.add(value)
                errors.add("")
            }
        }
}
