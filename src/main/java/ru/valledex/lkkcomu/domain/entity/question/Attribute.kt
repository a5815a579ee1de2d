/*
 * Base model for one form attribute: it holds the title, flags, column name, and an editable value
 * and error text. It works out its kind from nmAttrType and whether it is the email or phone field
 * from columnName.
 */
package ru.valledex.lkkcomu.domain.entity.question

abstract class Attribute(
    val title: String,
    val isRequired: Boolean,
    val isMultiple: Boolean,
    val columnName: String,
    val nmAttrType: String?,
    open var value: String = "",
    var error: String = ""
) {

    /**
     * Computed on each read: a null nmAttrType, or any value other than the boolean or text
     * constant, throws IllegalStateException.
     */
    val attrType: AttrType
        get() = when (nmAttrType) {
            ATTR_TYPE_BOOLEAN -> AttrType.ATTR_BOOLEAN
            ATTR_TYPE_TEXT -> AttrType.ATTR_TEXT
            else -> throw IllegalStateException("Unknown attr type: $nmAttrType")
        }

    val isEmail: Boolean
        get() = columnName == FEEDBACK_EMAIL

    val isPhone: Boolean
        get() = columnName == FEEDBACK_PHONE

    companion object {
        private const val ATTR_TYPE_BOOLEAN = "boolean"
        private const val ATTR_TYPE_TEXT = "text"
        private const val FEEDBACK_EMAIL = "NM_FEEDBACK_EMAIL"
        private const val FEEDBACK_PHONE = "NM_FEEDBACK_PHONE"
    }

    enum class AttrType {
        ATTR_BOOLEAN,
        ATTR_TEXT
    }

}
