/*
 * Wraps one element code that Gson parses from kd_element, and it is null when the key is absent.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DisabledElement(
    @Expose
    @SerializedName("kd_element")
    val kdElement: Int? = null
)
