/*
 * Builds the JSON body for sending a reading, with one property per key in its @SerializedName.
 * The @Expose marks only matter if Gson is set to skip fields without them; with its default
 * settings, null fields are left out, while the non-null Int fields are always sent.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransferIndicationsRequest {

    @Expose
    @SerializedName("nn_ls")
    var nnLs: String? = null

    @Expose
    @SerializedName("dt_indication")
    var dtIndication: String? = null

    @Expose
    @SerializedName("vl_indication")
    var vlIndication: String? = null

    @Expose
    @SerializedName("id_tariff_zone")
    var idTariffZone: String? = null

    /**
     * kdSource can't be changed from outside, and nothing in this class sets it, so it is sent as
     * 0.
     */
    @Expose
    @SerializedName("kd_system")
    var kdSystem: Int? = null

    @Expose
    @SerializedName("kd_source")
    var kdSource: Int = 0
        private set

    @Expose
    @SerializedName("id_counter")
    var idCounter: String? = null

    @Expose
    @SerializedName("pr_skip_err")
    var prSkipError: Int = 0

    @Expose
    @SerializedName("pr_skip_anomaly")
    var prSkipAnomaly: Int = 0

    @Expose
    @SerializedName("vl_provider")
    var vlProvider: String? = null
}
