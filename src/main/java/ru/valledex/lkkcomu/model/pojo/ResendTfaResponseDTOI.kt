package ru.valledex.lkkcomu.model.pojo

import q4.c_2

/**
 * Every field is nullable, so a reply that omits a key still parses.
 */
data class ResendTfaResponseDTOI(
    @c_2("kd_result")
    val kdResult: Int?,
    @c_2("nm_result")
    val nmResult: String?,
    @c_2("nn_suop_session")
    val nnSuopSession: Long?,
    @c_2("vl_tfa_auth_token")
    val vlTfaAuthToken: String?,
    @c_2("vl_timeout")
    val vlTimeout: Int?
)
