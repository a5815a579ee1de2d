package ru.valledex.lkkcomu.data.api.model.response.common

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import io.reactivex.SingleTransformer
import ru.valledex.lkkcomu.domain.exceptions.ApiException

/**
 * The server's answer envelope with typed data: success flag, record count, data and, on a
 * refusal, the error code and text.
 */
data class BaseResponse<T>(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("err_code")
    val errCode: String? = null,
    @SerializedName("err_text")
    val errText: String? = null
) {
    /** The data of a successful answer; a refusal becomes an ApiException with the server's code and text. */
    fun handleError(): Single<T> =
        if (success == true && data != null) Single.just(data)
        else Single.error(ApiException(errCode, errText))

    /**
     * A successful answer with no data gives an empty list here. handleError instead turns a
     * success with null data into an ApiException, whose code and text may then be null.
     */
    companion object {
        /**
         * Unwraps the data list of a successful answer (an absent list is empty); a refusal
         * becomes an ApiException with the server's code and text.
         */
        fun <T> fetchResult(): SingleTransformer<BaseResponse<List<T>>, List<T>> =
            SingleTransformer { upstream ->
                upstream.flatMap { response ->
                    if (response.success == true) Single.just(response.data.orEmpty())
                    else Single.error(ApiException(response.errCode, response.errText))
                }
            }
    }
}
