/*
 * Gson fills these nullable fields from the kd_result, nm_result, nn_suop_session,
 * vl_tfa_auth_token and vl_timeout JSON keys, leaving null for any missing key.
 */
package ru.valledex.lkkcomu.model.pojo

import com.google.gson.annotations.SerializedName

data class ResendTfaResponseDTOI(
    @SerializedName("kd_result")
    val kdResult: Int?,
    @SerializedName("nm_result")
    val nmResult: String?,
    @SerializedName("nn_suop_session")
    val nnSuopSession: Long?,
    @SerializedName("vl_tfa_auth_token")
    val vlTfaAuthToken: String?,
    @SerializedName("vl_timeout")
    val vlTimeout: Int?
)
