package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.SerializedName

/**
 * A row of the SavePaspDetails answer: the result code and the server's message.
 */
data class SavePaspDetailsResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null
)
