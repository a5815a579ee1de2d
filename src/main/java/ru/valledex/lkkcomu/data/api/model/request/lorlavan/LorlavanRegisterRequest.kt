package ru.valledex.lkkcomu.data.api.model.request.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * The data a new sign-on account is registered with (JSON body of /sps/oauth/register).
 */
data class LorlavanRegisterRequest(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("email")
    val email: String? = null
)
