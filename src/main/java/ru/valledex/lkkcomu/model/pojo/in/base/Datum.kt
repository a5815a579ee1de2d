/*
 * Models one data record of a server response, covering result codes, links, tokens, identifiers
 * and nested lists. Gson sets only the fields present in the JSON. The rest keep their defaults of
 * null, 0 or false, and isSuccess reads the result code from them.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.valledex.lkkcomu.model.pojo.`in`.SystemSettings

class Datum {

    @Expose
    @SerializedName("sm_charge")
    var smCharge = 0f

    @Expose
    @SerializedName("kd_result")
    var kdResult = 0

    @Expose
    @SerializedName("nm_result")
    var nmResult: String? = null

    /**
     * Gson accepts either nm_pay_link or nm_link for this field. If both keys appear, the one
     * processed last wins.
     */
    @Expose
    @SerializedName(value = "nm_pay_link", alternate = ["nm_link"])
    var payLinkMes: String? = null

    @Expose
    @SerializedName("vl_link")
    var payLinkMoe: String? = null

    @Expose
    @SerializedName("settings")
    var systemSettings: SystemSettings? = null

    @Expose
    @SerializedName("nn_phone")
    var nnPhone: String? = null

    @Expose
    @SerializedName("vl_token")
    var firstToken: String? = null

    @Expose
    @SerializedName("nm_email")
    var nmEmail: String? = null

    @Expose
    @SerializedName("session")
    var session: String? = null

    @Expose
    @SerializedName("new_token")
    var newToken: String? = null

    @Expose
    @SerializedName("id_service")
    var idService: String? = null

    @Expose
    @SerializedName("id_profile")
    var idProfile: String? = null

    @Expose
    @SerializedName("id_document")
    var idDocument: String? = null

    /**
     * Stays false when the response omits is_critical.
     */
    @Expose
    @SerializedName("is_critical")
    var isCritical = false

    @Expose
    @SerializedName("pr_correct")
    var prCorrect = 0

    @Expose
    @SerializedName("cnt_auth")
    var authCount = 0

    @Expose
    @SerializedName("elements")
    var elements: List<Element>? = null

    @Expose
    @SerializedName("attributes")
    var attributes: List<Attribute>? = null

    @Expose
    @SerializedName("pr_confirm_question")
    var isPrConfirmQuestion = false

    @Expose
    @SerializedName("nm_title")
    var nmTitle: String? = null

    @Expose
    @SerializedName("disabled_elements")
    var disabledElements: List<DisabledElement>? = null

    /**
     * Codes 0 and 1000 both count as success. Because kdResult defaults to 0, a record whose JSON
     * lacks kd_result also reports success.
     */
    val isSuccess: Boolean get() = kdResult == 0 || kdResult == 1000
}
