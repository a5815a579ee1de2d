package app.common.ui

import android.content.Context
import app.main.core.ui.element.ElementType
import app.main.core.ui.element.FormatType
import app.utils.DateFormatter
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import java.util.Locale

/**
 * Turns a metadata node (a title and a pattern with "$0", "$1", ... placeholders for its data
 * values) into the texts a row shows.
 */
object UiNodeFormatter {

    /** The node's title ([Formatted.first]) and its pattern filled with the values ([Formatted.second]). */
    fun format(context: Context, node: UiNodeMeta): Formatted {
        // Without a pattern, the placeholders of the values are joined by spaces: three distinct
        // values give "$0 $1 $2".
        var text = node.pattern ?: node.src.joinToString(" ") { "$" + node.src.indexOf(it) }
        // Highest index first, so "$1" does not eat the start of "$10".
        node.src.withIndex().reversed().forEach { (index, element) ->
            text = text.replace("$$index", display(context, element))
        }
        // A missing title becomes empty.
        return Formatted(node.title.orEmpty(), text)
    }

    private fun display(context: Context, element: UiSrcElement): String {
        val value = element.value
        // An empty value shows as nothing, whatever its format.
        if (value.isEmpty()) return ""
        // A decimal comma is accepted: "1234,5" reads as 1234.5.
        val number = value.replace(',', '.').toDoubleOrNull()
        return when {
            element.uiSrcFormat == FormatType.MONEY && number != null -> DateFormatter.formatMoney(number, context)
            // Rounded to the element's precision with Russian separators: 1234.5 at precision 2
            // gives "1234,50".
            element.uiSrcType == ElementType.NUMERIC && number != null ->
                String.format(Locale("ru"), "%.${element.precision}f", number)
            // Money and number formats are tried first; a value that is not a number falls through
            // to a date or the raw text.
            element.uiSrcType == ElementType.DATETIME || element.uiSrcFormat == FormatType.DATE -> DateFormatter.format(value)
            else -> value
        }
    }

    /** A formatted node: [first] is the title, [second] (also [value]) the filled text. */
    data class Formatted(val first: String, val second: String) {
        val value: String get() = second
    }
}
