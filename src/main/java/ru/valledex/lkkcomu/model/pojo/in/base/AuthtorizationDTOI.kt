/*
 * Holds the authorization response as Gson parses it from JSON, with each constructor parameter
 * bound to the key named in its @SerializedName. @Expose marks every property for both reading and
 * writing when Gson is set to skip fields without that annotation. Callers learn whether the
 * request succeeded through isSuccess, which reads kdResult alone.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings

/**
 * Only methodTfa and vlTfaDeviceToken are declared nullable; every other property is a non-null
 * type. For payLinkMes, Gson accepts either "nm_pay_link" or "nm_link" when reading. If both keys
 * appear, the one processed last wins. When writing, it always uses "nm_pay_link".
 */
data class AuthtorizationDTOI(
    @SerializedName("attributes")
    @Expose
    val attributes: List<Attribute>,
    @SerializedName("elements")
    @Expose
    val elements: List<Element>,
    @SerializedName("session")
    @Expose
    val session: String,
    @SerializedName("kd_result")
    @Expose
    val kdResult: Int,
    @SerializedName("nm_result")
    @Expose
    val nmResult: String,
    @SerializedName("id_profile")
    @Expose
    val idProfile: String,
    @SerializedName("api_ver")
    @Expose
    val apiVer: String,
    @SerializedName("cnt_auth")
    @Expose
    val authCount: Int,
    @SerializedName("new_token")
    @Expose
    val newToken: String,
    @SerializedName("id_service")
    @Expose
    val idService: String,
    @SerializedName("settings")
    @Expose
    val systemSettings: SystemSettings,
    @SerializedName(value = "nm_pay_link", alternate = ["nm_link"])
    @Expose
    val payLinkMes: String,
    @SerializedName("vl_link")
    @Expose
    val payLinkMoe: String,
    @SerializedName("sm_charge")
    @Expose
    val smCharge: Float,
    @SerializedName("pr_correct")
    @Expose
    val prCorrect: Int,
    @SerializedName("id_document")
    @Expose
    val idDocument: String,
    @SerializedName("nm_title")
    @Expose
    val nmTitle: String,
    @SerializedName("is_critical")
    @Expose
    val isCritical: Boolean,
    @SerializedName("pr_confirm_question")
    @Expose
    val isPrConfirmQuestion: Boolean,
    @SerializedName("nm_email")
    @Expose
    val nmEmail: String,
    @SerializedName("nn_phone")
    @Expose
    val nnPhone: String,
    @SerializedName("disabled_elements")
    @Expose
    val disabledElements: List<DisabledElement>,
    @SerializedName("pr_corr_req_avail")
    @Expose
    val prCorrReqAvail: Int,
    @SerializedName("not_authorized")
    @Expose
    val notAuthorized: Int,
    @SerializedName("pr_change_method_tfa")
    @Expose
    val isPrChangeMethodTfa: Boolean,
    @SerializedName("method_tfa")
    @Expose
    val methodTfa: List<TfaDTOI>?,
    @SerializedName("vl_tfa_auth_token")
    @Expose
    val vlTfaAuthToken: String,
    @SerializedName("vl_tfa_device_token")
    @Expose
    val vlTfaDeviceToken: String?
){
    // The result depends on kdResult only; notAuthorized, isCritical and the other flags are not
    // checked. For example, kdResult 1000 with notAuthorized 1 still returns true.
    fun isSuccess():Boolean{
        // 0 and 1000 are both treated as successful result codes
        return kdResult == 0 || kdResult == 1000
    }
}
