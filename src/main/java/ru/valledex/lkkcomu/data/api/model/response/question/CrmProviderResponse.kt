/*
 * Gson model of a provider: its code, name and CRM provider id, with a CRM-integration flag and a
 * pr_ls_less flag.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmProviderResponse(
        @SerializedName("kd_provider")
        val kdProvider: Long,

        @SerializedName("nm_provider")
        val nmProvider: String,

        @SerializedName("pr_crm_integration")
        val prCrmIntegration: Boolean,

        @SerializedName("id_crm_provider")
        val idCrmProvider: Long,

        @SerializedName("pr_ls_less")
        val prLsLess: Boolean

)
