/*
 * Gson model of a document type: its name, its type id and whether it is required.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class DocumentResponse(
    @SerializedName("nm_vd_doc")
    val nmVdDoc: String,

    @SerializedName("id_doc_type")
    val idDocType: Long,

    @SerializedName("pr_required")
    val prRequired: Boolean
)
