/*
 * Gson deserializer that picks a concrete AttributeResponse subclass from fields of the JSON
 * object and lets the injected Gson instance parse the whole object into it.
 */
package ru.valledex.lkkcomu.data.api.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.BooleanAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DictAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.TextAttributeResponse

class AttributeAdapter(
    private val gson: Gson
) : JsonDeserializer<AttributeResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AttributeResponse {
        return with(json.asJsonObject) {
            gson.fromJson(
                this, when {
                    // The type check comes first: an object whose nm_attr_type is "boolean"
                    // becomes BooleanAttributeResponse whatever pr_dict says; otherwise pr_dict
                    // true gives a dictionary attribute, false a text one.
                    this["nm_attr_type"].asString == "boolean" -> BooleanAttributeResponse::class.java
                    this["pr_dict"].asBoolean -> DictAttributeResponse::class.java
                    else -> TextAttributeResponse::class.java
                }
            )
        }
    }
}
