package app.main.core.ui.element

/** The type of a value a screen's metadata field reads from the server data. */
enum class ElementType {
    STRING,
    NUMERIC,
    DATETIME,
    UNDEFINED;

    /**
     * Case and surrounding spaces are ignored. Null or any other name gives UNDEFINED.
     */
    companion object {
        /** The type the metadata names ("string"/"s", "numeric"/"number"/"n", "datetime"/"date"/"d"). */
        fun fromValue(value: String?): ElementType = when (value?.trim()?.lowercase()) {
            "string", "str", "s", "text" -> STRING
            "numeric", "number", "num", "n", "float", "int" -> NUMERIC
            "datetime", "date", "dt", "d" -> DATETIME
            else -> UNDEFINED
        }
    }
}
