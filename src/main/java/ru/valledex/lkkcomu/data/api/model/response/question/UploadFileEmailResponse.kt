package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * The id and name the server gave a file attached to an e-mail request.
 */
data class UploadFileEmailResponse(
    @SerializedName("vl_doc")
    val vlDoc: Long = 0L,
    @SerializedName("vl_doc_name")
    val vlDocName: String = ""
)
