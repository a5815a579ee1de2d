/*
 * Holds one ViewTiedServiceProvider record that Gson fills from the keys named in each
 * SerializedName. Gson sets the fields by reflection despite the private setters, and any absent
 * key stays null.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class ViewTiedServiceProviderResponse {
        @SerializedName("dt_start")
        var dtStart: String? = null
                private set
        @SerializedName("id_service")
        var idService: String? = null
                private set
        @SerializedName("id_service_provider")
        var idServiceProvider: Int? = null
                private set
        @SerializedName("nm_contact")
        var nmContact: String? = null
                private set
        @SerializedName("nn_ls")
        var nnLs: String? = null
                private set
        @SerializedName("service")
        var service: String? = null
                private set
        @SerializedName("service_provider")
        var serviceProvider: String? = null
                private set
}
