package ru.valledex.lkkcomu.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * An answer read only for its data, without the error check of BaseResponse.fetchResult.
 */
data class DataResponse<T>(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val data: T? = null
)
