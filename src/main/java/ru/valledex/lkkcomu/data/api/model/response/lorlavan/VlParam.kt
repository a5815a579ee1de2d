package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A profile field that differs between the app's profile and the Lorlavan (single sign-on) one:
 * its name, caption and the value Lorlavan has.
 */
@Parcelize
data class VlParam(
    @SerializedName("nm_param")
    val nmParam: String? = null,
    @SerializedName("nm_title")
    val nmTitle: String? = null,
    @SerializedName("vl_param")
    val vlParam: String? = null
) : Parcelable
