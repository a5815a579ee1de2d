/*
 * Holds balance figures that Gson reads from JSON into read-only nullable properties. The amounts
 * are Float, so they carry about seven significant digits, and nothing here adds the parts into
 * the summary or checks them against it.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ViewBalanceResponse {

    @Expose
    @SerializedName("dt_last_period")
    var dtLastPeriod: String? = null
        private set

    @Expose
    @SerializedName("sm_to_pay_summary")
    var smToPaySummary: Float? = null
        private set

    @Expose
    @SerializedName("sm_to_pay_rts_fact")
    var smToPayRtsFact: Float? = null
        private set

    @Expose
    @SerializedName("sm_to_pay_rts_112")
    var smToPayRts112: Float? = null
        private set

    @Expose
    @SerializedName("sm_to_pay_ee")
    var smToPayEe: Float? = null
        private set

}
