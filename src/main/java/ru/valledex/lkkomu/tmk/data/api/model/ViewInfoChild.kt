/*
 * Holds one nested level of the formed-accounts JSON, read by Gson into read-only nullable
 * properties. Items of this type fill the child list of ViewInfoFormedAccountsDetailsResponse.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class ViewInfoChild {
    @SerializedName("id_provider")
    var idProvider: Int? = null
        private set

    @SerializedName("nm_provider")
    var nmProvider: String? = null
        private set

    @SerializedName("tp_child")
    var tpChild: String? = null
        private set

    @SerializedName("child")
    var child: List<ChildX>? = null
        private set

    @SerializedName("info")
    var info: Info? = null
        private set
}
