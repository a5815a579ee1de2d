package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * The id the server gave an uploaded file.
 */
data class UploadResponse(
    @SerializedName("id_doc")
    val id: Long = 0L
)
