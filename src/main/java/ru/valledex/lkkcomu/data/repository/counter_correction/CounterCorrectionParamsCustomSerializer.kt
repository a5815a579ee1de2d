/*
 * Serializes a correction-params request in three steps. The supplied Gson first writes its usual
 * JSON. The "nn_plomb" and "vl_note" keys are then dropped whenever their value is an empty
 * string. Finally, the result is parsed back into a Gson tree, so the caller gets a JsonElement.
 */
package ru.valledex.lkkcomu.data.repository.counter_correction

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.json.JSONObject

import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.CounterCorrectionParamsRequest

/**
 * Сериализатор CounterCorrectionParams для отправки параметров коррекции для показаний
 * <p/>
 *
 * Если какой то из параметров пустой строкой, то мы его не передаем
 */
class CounterCorrectionParamsCustomSerializer(private val gson: Gson) : JsonSerializer<CounterCorrectionParamsRequest> {

    override fun serialize(
        src: CounterCorrectionParamsRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonString = gson.toJson(src)
        val jsonObject = JSONObject(jsonString)

        // Only an exact empty string matches, so a value such as " " is still sent.
        if (jsonObject.has("nn_plomb") && jsonObject.get("nn_plomb") == "") jsonObject.remove("nn_plomb")
        if (jsonObject.has("vl_note") && jsonObject.get("vl_note") == "") jsonObject.remove("vl_note")

        return gson.fromJson(jsonObject.toString(), JsonObject::class.java)
    }
}
