/*
 * Abstract Gson base that gives subclasses a session and an attribute list; its companion's code
 * strings equal those in AccountToAdd.
 */
package ru.valledex.lkkcomu.data.api.model.response.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

abstract class CommonAccountAddition {
    @SerializedName(value = "session")
    @Expose
    var session: String? = null
    /**
     * Starts as an empty list, so a fresh instance serializes an empty array instead of dropping
     * the field.
     */
    @SerializedName(value = "attributes")
    @Expose
    var attributes: ArrayList<Attribute> = ArrayList()

    companion object {
        const val KD_ETNITY_LS = 2

        const val KD_PROVIDER =  "KD_PROVIDER"
        const val KD_LS_OWNER_TYPE = "KD_LS_OWNER_TYPE"
        const val NN_LS = "NN_LS"
    }
}
