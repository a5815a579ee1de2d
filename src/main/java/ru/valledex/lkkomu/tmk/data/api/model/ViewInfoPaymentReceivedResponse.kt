/*
 * Holds one payment record that Gson builds from a JSON object. Each property takes the value of
 * the key named in its SerializedName, and callers only read the record afterwards.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the backing fields by reflection, so the private setters do not block parsing, yet
 * other code cannot change a record. Any key missing from the JSON leaves its property at the null
 * default.
 */
class ViewInfoPaymentReceivedResponse {
        @SerializedName("agent")
        var agent: String? = null
                private set
        @SerializedName("dt_payment")
        var dtPayment: String? = null
                private set
        @SerializedName("dt_period")
        var dtPeriod: String? = null
                private set
        @SerializedName("id_separate")
        var idSeparate: Int? = null
                private set
        @SerializedName("id_service")
        var idService: String? = null
                private set
        @SerializedName("id_service_provider")
        var idServiceProvider: Int? = null
                private set
        @SerializedName("nn_ls")
        var nnLs: String? = null
                private set
        @SerializedName("payment")
        var payment: Double? = null
                private set
        @SerializedName("type_operation")
        var typeOperation: String? = null
                private set
        @SerializedName("service")
        var service: String? = null
                private set
        @SerializedName("service_provider")
        var serviceProvider: String? = null
                private set
}
