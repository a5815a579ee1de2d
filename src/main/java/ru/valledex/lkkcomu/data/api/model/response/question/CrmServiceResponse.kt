/*
 * Gson model of a CRM service listing: its uuid, title, numeric id, category code and name, and a
 * pr_ls flag.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmServiceResponse(
        @SerializedName("uuid_crm_service")
        val uuid: String,

        @SerializedName("nm_crm_service")
        val title: String,

        @SerializedName("pr_ls")
        val prLs: Boolean,

        @SerializedName("kd_crm_category")
        val category: Int,

        @SerializedName("nm_crm_category")
        val categoryTitle: String,

        @SerializedName("kd_crm_service")
        val crmServiceId : Int,

)
