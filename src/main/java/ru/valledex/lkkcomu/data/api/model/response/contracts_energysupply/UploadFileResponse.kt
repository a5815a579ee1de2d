/*
 * Maps the upload reply's JSON keys to properties through Gson SerializedName, except nm_error,
 * whose property name is the key itself.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(
    @SerializedName("file_id")
    val fileId: String,
    @SerializedName("kd_error")
    val kdError: Int,
    val nm_error: String,
    @SerializedName("vl_doc_name")
    val vlDocName: String
)
