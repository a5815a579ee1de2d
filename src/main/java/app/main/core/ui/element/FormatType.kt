package app.main.core.ui.element

/** How a metadata field's value is written: as money, a date, a plain number or as it comes. */
enum class FormatType {
    MONEY,
    DATE,
    NUMBER,
    UNDEFINED;

    companion object {
        /**
         * Matched after trim and lowercase, so " RUB " is MONEY. Null or unknown names give
         * UNDEFINED.
         */
        fun fromValue(value: String?): FormatType = when (value?.trim()?.lowercase()) {
            "money", "currency", "rub" -> MONEY
            "date", "datetime" -> DATE
            "number", "numeric" -> NUMBER
            else -> UNDEFINED
        }
    }
}
