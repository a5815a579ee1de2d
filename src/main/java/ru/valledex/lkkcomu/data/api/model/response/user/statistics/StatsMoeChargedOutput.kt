/*
 * Gson-mapped model with a session, a provider value, a period start and end kept as plain
 * strings, and a detail mode; @JvmField exposes each property to Java as a public field without
 * accessors.
 */
package ru.valledex.lkkcomu.data.api.model.response.user.statistics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsMoeChargedOutput {

    @Retention(AnnotationRetention.SOURCE)
    annotation class DetalizationType

    companion object {
        const val FULL_DETALISATION = 1
        const val PROVIDER_DETALISATION = 2
        const val SERVICE_DETALIZATION = 3
    }

    @SerializedName(value = "session")
    @Expose
    @JvmField
    var session: String? = null

    @SerializedName(value = "vl_provider")
    @Expose
    @JvmField
    var vlProvider: String? = null

    @SerializedName(value = "dt_period_start")
    @Expose
    @JvmField
    var dateStart: String? = null

    @SerializedName(value = "dt_period_end")
    @Expose
    @JvmField
    var dateEnd: String? = null

    /**
     * Defaults to 1 (full); 2 and 3 pick provider and service detail, but the SOURCE-only
     * annotation does not reject other Ints.
     */
    @DetalizationType
    @SerializedName(value = "kd_tp_mode")
    @Expose
    @JvmField
    var detalisationMode: Int = FULL_DETALISATION
}
