package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * A change of profile attributes: the attributes with their new values, sent as one JSON field.
 */
class PersonalInfoChange {
    @Expose
    @SerializedName("attributes")
    var attributes: List<Attribute> = emptyList()
}
