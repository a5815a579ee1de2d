/*
 * Holds the request fields for a payments-history query: a session, a date range and a service id,
 * all nullable and mutable.
 */
package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Open, so other query types can extend it and add their own fields.
 */
open class SimplePaysHistoryQuery {

    @Expose
    @SerializedName("session")
    var session: String? = null

    @Expose
    @SerializedName("dt_from")
    var dtFrom: String? = null

    @Expose
    @SerializedName("dt_till")
    var dtTill: String? = null

    @Expose
    @SerializedName("id_service")
    var idService: Int? = null
}
