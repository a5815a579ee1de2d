package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer envelope of GetLsPdSubscrInfo (paper bills).
 */
data class SubscribeExampleMoe(
    @Expose
    @SerializedName("success")
    val success: Boolean = false,
    @Expose
    @SerializedName("data")
    val data: List<ProfileSubscribeMoe>? = null,
    @Expose
    @SerializedName("err_code")
    val errCode: String? = null,
    @Expose
    @SerializedName("err_text")
    val errText: String? = null
)
