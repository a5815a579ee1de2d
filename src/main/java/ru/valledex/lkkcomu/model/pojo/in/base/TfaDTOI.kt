package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A second-factor method the profile may sign in with (method_tfa of the sign-in answer): its code
 * and name.
 */
data class TfaDTOI(
    @SerializedName("kd_tfa")
    @Expose
    val kdTfa: Int? = null,
    @SerializedName("nm_tfa")
    @Expose
    val nmTfa: String? = null
)
