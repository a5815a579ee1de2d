/*
 * Wraps the list of Attribute objects from the base model package, read from the attributes key.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class EmailAttributesResponse(
        @SerializedName("attributes")
        val attributes: List<Attribute>
)
