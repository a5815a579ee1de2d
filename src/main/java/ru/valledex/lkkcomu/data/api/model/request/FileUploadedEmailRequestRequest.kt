/*
 * API body serialized by Gson as vl_doc and vl_doc_name, both nullable.
 */
package ru.valledex.lkkcomu.data.api.model.request

import com.google.gson.annotations.SerializedName

data class FileUploadedEmailRequestRequest(
    @SerializedName("vl_doc")
    val idDoc: Long? = null,
    @SerializedName("vl_doc_name")
    val fileName: String? = null
)
