package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * A row of the LorlavanCheckDiff answer: a profile field whose sign-on value differs from the
 * profile's (its name, caption and the sign-on value), as VlParam.
 */
data class LorlavanCheckDiffResponse(
    @SerializedName("nm_param")
    val nmParam: String? = null,
    @SerializedName("nm_title")
    val nmTitle: String? = null,
    @SerializedName("vl_param")
    val vlParam: String? = null
)
