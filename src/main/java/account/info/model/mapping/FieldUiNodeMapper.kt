/*
 * Turns JSON data into display rows, each a UiNode of a title and filled-in text, guided by
 * UIField metadata. mapAccountFields takes the first element of a "data" array and
 * mapContractFields takes each element of an array; both funnel into mapFields. For each field,
 * mapFields looks up every src key and wraps found values as UiElement. If at least one value was
 * found, it fills the field's pattern. fillPattern and formatValue share toDisplayStrings, which
 * formats by type, and replacePlaceholders, which substitutes "$0", "$1" and so on.
 */
package account.info.model.mapping

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.main.core.ui.element.ElementType
import app.energy.account.util.ext.ErrorLogger
import app.mobile.core.utils.extensions.JsonNodeUtils
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UISrc

/**
 * Holds no mutable state; apart from ErrorLogger calls, every method works only on its arguments.
 */
object FieldUiNodeMapper {

    /** The mapper under the name the MES/MOE/TKO account info loader reads it by. */
    val instance: FieldUiNodeMapper get() = this

    fun mapAccountFields(
        element: JsonObject?,
        fieldsMetaData: List<UIField>?
    ): List<UiNode> {
        var data_: JsonElement? = null
        if (element != null) {
            // With Gson, a missing "data" member gives null here, while a non-array member makes
            // the cast throw.
            val dataArray = element.getAsJsonArray("data")
            if (dataArray != null) {
                // An empty array leaves data_ null, so mapFields finds no values and returns an
                // empty list.
                data_ = dataArray.firstOrNull()
            }
            // Null metadata yields an empty list even when data exists.
            if (fieldsMetaData != null) {
                return mapFields(fieldsMetaData, data_)
            }
        }
        return emptyList<UiNode>()
    }

    fun mapContractFields(
        element: JsonArray?,
        fieldsMetaData: List<UIField>?
    ): List<List<UiNode>> {
        val fieldUiNodeLists = ArrayList<List<UiNode>>()
        if (element != null) {
            // Each array item adds one inner list, in order, even an empty one, so the outer size
            // equals the array size when metadata is present.
            for (item in element) {
                // With null metadata every item is skipped and the result is empty.
                if (fieldsMetaData == null) {
                    continue
                }
                fieldUiNodeLists.add(mapFields(fieldsMetaData, item))
            }
        }
        return fieldUiNodeLists
    }

    fun mapFields(
        fieldsMetaData: List<UIField>,
        jsonObject: JsonElement?
    ): List<UiNode> {
        val fieldUiNodes = ArrayList<UiNode>()
        for (field in fieldsMetaData) {
            // Holds one slot per src, null where the key was missing, so slot positions match the
            // "$0", "$1" placeholder indexes.
            val elements = ArrayList<UiElement?>()
            val sources: Iterable<UISrc>? = field.src
            val title = field.title ?: ""
            val pattern = field.pattern ?: ""
            if (sources != null) {
                for (src in sources) {
                    var element: UiElement? = null
                    if (jsonObject != null) {
                        val objectInfo: JsonObject? = JsonNodeUtils.asObject(jsonObject)
                        if (objectInfo != null) {
                            val jsonElement: JsonElement? = JsonNodeUtils.getElement(objectInfo, src.key)
                            if (jsonElement != null) {
                                // The value is read as a string, so a JSON number 5 arrives as
                                // "5".
                                element = UiElement(
                                    jsonElement.asString,
                                    ElementType.Companion.fromValue(src.type),
                                    src.precision
                                )
                            }
                        }
                    }
                    elements.add(element)
                }
            }
            // A row is emitted only if some source matched. For example, pattern "$0 $1" with keys
            // a and b over {a:"X"} gives elements [X, null] and text "X ". A field without src is
            // dropped.
            if (!elements.isEmpty() && containsNonNullElements(elements)) {
                fieldUiNodes.add(UiNode(title, fillPattern(pattern, elements)))
            }
        }
        return fieldUiNodes
    }

    private fun containsNonNullElements(elements: ArrayList<UiElement?>): Boolean {
        for (element in elements) {
            if (element != null) {
                return true
            }
        }
        return false
    }

    fun fillPattern(
        pattern: String,
        elements: List<UiElement?>
    ): String {
        return replacePlaceholders(pattern, toDisplayStrings(elements))
    }

    fun formatValue(
        value: String,
        type: String,
        pattern: String,
        precision: Int = 2
    ): String {
        // Formats one standalone value: it fills only "$0", and precision matters only for
        // NUMERIC. With a numeric type, "12.5" into "$0 units" gives "12,50 units".
        val elementType = ElementType.Companion.fromValue(type)
        return replacePlaceholders(
            pattern,
            toDisplayStrings(
                listOf(
                    UiElement(value, elementType, precision)
                )
            )
        )
    }

    // Replaces "$0", "$1", ... in the pattern with the values at those positions
    fun replacePlaceholders(
        pattern: String,
        values: List<String?>
    ): String {
        var pattern = pattern
        var i = 0
        for (value_ in values) {
            // Null values become empty text. Placeholders beyond the number of values stay as
            // written, so "$0 of $1" with ["3"] gives "3 of $1".
            val value = value_ ?: ""
            pattern = pattern.replace("$$i", value)
            i++
        }
        return pattern
    }

    fun toDisplayStrings(elements: List<UiElement?>): List<String?> {
        val list = ArrayList<String?>()
        var value: String?
        for (element in elements) {
            // Reset for each element, so a null element yields null rather than the previous
            // value.
            value = null
            if (element != null) {
                value = when (element.type) {
                    ElementType.NUMERIC -> try {
                        // Uses the default locale, then swaps "." for ","; value "3.14159" with
                        // precision 2 gives "3,14". Double parsing limits accuracy for very large
                        // amounts.
                        String.format(
                            "%." + element.precision + "f",
                            element.value.toDouble()
                        ).replace(".", ",")
                    } catch (e: NumberFormatException) {
                        // An unparsable numeric value is logged and shown as empty text.
                        ErrorLogger.logException(e)
                        ""
                    }
                    ElementType.DATETIME -> ErrorLogger.sanitize(element.value)
                    ElementType.STRING -> element.value
                    ElementType.UNDEFINED -> element.value
                    else -> null
                }
            }
            // One output per input keeps positions aligned with the placeholders.
            list.add(value)
        }
        return list
    }

    /**
     * value is the raw JSON text; type selects the formatting in toDisplayStrings, and precision
     * is used only for NUMERIC.
     */
    data class UiElement(val value: String, val type: ElementType, val precision: Int)
}
