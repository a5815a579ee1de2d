package ru.valledex.lkkcomu.model.utils

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Turns a request object into form fields: each JSON key of the object (as Gson writes it) becomes
 * a field; a plain value is sent as its text, an object or array as its JSON. Null values are left
 * out.
 */
class QueryMapper<T>(private val value: T, private val gson: Gson = Gson()) {

    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val tree: JsonElement = gson.toJsonTree(value)
        // A value that serializes to a primitive, an array or null gives an empty map instead of
        // failing.
        if (!tree.isJsonObject) return map
        for ((key, element) in tree.asJsonObject.entrySet()) {
            when {
                element.isJsonNull -> Unit
                // Strings are sent without JSON quotes, and the number 5 is sent as "5".
                element.isJsonPrimitive -> map[key] = element.asString
                else -> map[key] = element.toString()
            }
        }
        return map
    }
}
