/*
 * Holds a period and a list of ViewInfoChild items parsed from JSON. An absent list stays null,
 * not empty.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class ViewInfoFormedAccountsDetailsResponse {
    @SerializedName("dt_period")
    var dtPeriod: String? = null
        private set

    @SerializedName("tp_child")
    var tpChild: String? = null
        private set

    @SerializedName("child")
    var child: List<ViewInfoChild>? = null
        private set
}
