package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.SerializedName

/**
 * The sign-on service's answer to the client-credentials request for the profile scopes: the
 * token to read the profile with.
 */
data class LorlavanProfileResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("scope")
    val scope: String? = null
)
