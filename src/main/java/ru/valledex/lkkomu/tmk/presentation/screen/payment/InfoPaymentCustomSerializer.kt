/*
 * Serializes InfoPayment with the supplied Gson, then edits the result as an org.json object.
 * id_service is dropped when it equals -100000, and nm_fee is dropped when it equals "empty". The
 * edited text is parsed back into a Gson JsonObject.
 */
package ru.valledex.lkkomu.tmk.presentation.screen.payment

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.json.JSONObject

import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment

class InfoPaymentCustomSerializer(val gson: Gson) : JsonSerializer<InfoPayment> {

	override fun serialize(src: InfoPayment?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
		val json = gson.toJson(src)
		val obj = JSONObject(json)

		// A field holding one of these marker values is left out entirely, rather than sent with
		// that value.
		if (obj.has("id_service") && obj.get("id_service") == -100000) {
			obj.remove("id_service")
		}

		if (obj.has("nm_fee") && obj.get("nm_fee") == "empty") {
			obj.remove("nm_fee")
		}

		val result = gson.fromJson(obj.toString(), JsonObject::class.java)
		return result
	}
}
