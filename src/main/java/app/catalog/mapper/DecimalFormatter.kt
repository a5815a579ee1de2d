/*
 * Swaps the decimal separator in numeric strings between comma and dot, or truncates one to a
 * whole number; null or empty input always comes back unchanged.
 */
package app.catalog.mapper

object DecimalFormatter {
    fun toDotSeparated(input: String?): String? {
        return if ((input != null) && input.isNotEmpty()) {
            val regex = Regex(",")
            // The replacement \. is an escaped dot, so "1,5" becomes "1.5".
            regex.replace(input, "\\.")
        } else {
            input
        }
    }

    fun toCommaSeparated(input: String?): String? {
        return if ((input != null) && input.isNotEmpty()) {
            val regex = Regex("\\.")
            regex.replace(input, ",")
        } else {
            input
        }
    }

    fun normalizeDecimal(input: String?): String? {
        return if ((input != null) && input.isNotEmpty()) {
            val regex = Regex("\\.")
            regex.replace(input, ",")
        } else {
            input
        }
    }

    fun formatDecimal(input: String?): String? {
        return if ((input != null) && input.isNotEmpty()) {
            val regex = Regex("\\.")
            regex.replace(input, ",")
        } else {
            input
        }
    }

    fun toIntegerString(input: String?): String? {
        return if ((input != null) && input.isNotEmpty()) {
            val dotSeparated = Regex(",").replace(input, ".")
            // Truncates toward zero: "12,7" becomes 12.7 and then "12"; non-numeric text makes
            // toFloat throw NumberFormatException.
            val decimal = dotSeparated.toFloat()
            decimal.toInt().toString()
        } else {
            input
        }
    }
}
