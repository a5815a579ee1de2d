package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * An answer read for its data without the error check of BaseResponse.fetchResult; a refusal's
 * code and text are kept for callers that check them themselves.
 */
data class DataResponse<T>(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("err_code")
    val errorCode: String? = null,
    @SerializedName("err_text")
    val errorMessage: String? = null
)
