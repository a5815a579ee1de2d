package app.mobile.core.utils.extensions

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Safe access to Gson trees: every read returns null where the node is missing, is JSON null, or
 * has another shape than asked.
 */
object JsonNodeUtils {

    /**
     * The type is checked first, since asJsonObject throws on any other node.
     */
    fun toJsonObjectOrNull(element: JsonElement?): JsonObject? =
        element?.takeIf { it.isJsonObject }?.asJsonObject

    fun toJsonArrayOrNull(element: JsonElement?): JsonArray? =
        element?.takeIf { it.isJsonArray }?.asJsonArray

    fun asObject(element: JsonElement): JsonObject? = toJsonObjectOrNull(element)

    /**
     * The object itself (an answer envelope stays whole: its readers take the records from "data"),
     * or an empty object for any other node.
     */
    fun toJsonObject(element: JsonElement): JsonObject = toJsonObjectOrNull(element) ?: JsonObject()

    /**
     * A key holding JSON null counts as missing.
     */
    fun getElementOrNull(obj: JsonObject, key: String): JsonElement? =
        obj.get(key)?.takeUnless { it.isJsonNull }

    /**
     * The value under [key]; when the object is an answer envelope, the key is looked up in its
     * first record.
     */
    fun getElement(obj: JsonObject, key: String?): JsonElement? {
        // A null key always gives null.
        if (key == null) return null
        // The object's own key wins, and the first record of a "data" array is tried only after
        // that. For example, {"data":[{"id":1}]} gives 1 for "id".
        return getElementOrNull(obj, key)
            ?: toJsonArrayOrNull(obj.get("data"))?.firstOrNull()?.let(::toJsonObjectOrNull)
                ?.let { getElementOrNull(it, key) }
    }
}
