/*
 * Gson model pairing a CRM attribute name with its value, which may be null.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class CrmDefaultValues(
        @SerializedName("nm_crm_attr")
        val nmCrmAttr: String,

        @SerializedName("vl_attribute")
        val vlAttribute: String?
)
