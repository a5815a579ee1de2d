package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The advertising subscription of a provider: by e-mail, SMS (phone), Viber and WhatsApp, each with
 * its code, flag and CRM subscription id. logoImg is the provider's logo set by the app.
 */
data class ProfileSubscribeAds(
    @Expose
    @SerializedName("kd_provider")
    val kdProvider: Int = 0,
    @Expose
    @SerializedName("nm_provider")
    val nmProvider: String? = null,
    @Expose
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    @Expose
    @SerializedName("nn_phone")
    val nnPhone: String? = null,
    @Expose
    @SerializedName("email_kd_subscr")
    val emailKdSubscr: Int = 0,
    @Expose
    @SerializedName("email_pr_subscr")
    var isEmailPrSubscr: Boolean = false,
    @Expose
    @SerializedName("id_crm_email_subscription")
    val idCrmEmailSubscription: Int? = null,
    @Expose
    @SerializedName("phone_kd_subscr")
    val phoneKdSubscr: Int = 0,
    @Expose
    @SerializedName("phone_pr_subscr")
    var isPhonePrSubscr: Boolean = false,
    @Expose
    @SerializedName("id_crm_phone_subscription")
    val idCrmPhoneSubscription: Int? = null,
    @Expose
    @SerializedName("viber_kd_subscr")
    val viberKdSubscr: Int = 0,
    @Expose
    @SerializedName("viber_pr_subscr")
    var isViberPrSubscr: Boolean = false,
    @Expose
    @SerializedName("id_crm_viber_subscription")
    val idCrmViberSubscription: Int? = null,
    @Expose
    @SerializedName("whatsapp_kd_subscr")
    val whatsappKdSubscr: Int = 0,
    @Expose
    @SerializedName("whatsapp_pr_subscr")
    var isWhatsappPrSubscr: Boolean = false,
    @Expose
    @SerializedName("id_crm_whatsapp_subscription")
    val idCrmWhatsappSubscription: Int? = null,
    var logoImg: Any = 0
) : ProfileSubscription {
    /** A channel whose subscription code is 0 is not offered for this provider. */
    val isPhoneNotAvailable: Boolean get() = phoneKdSubscr == 0
    // As with phone, a code of 0 marks Viber or WhatsApp as not offered.
    val isViberNotAvailable: Boolean get() = viberKdSubscr == 0
    val isWhatsappNotAvailable: Boolean get() = whatsappKdSubscr == 0

    // Rows are matched by provider code alone, so a flipped switch keeps the same row and only
    // changes its content. logoImg is a constructor property, so it takes part in equals, and a
    // different logo also counts as changed content.
    override fun areItemsTheSame(other: ProfileSubscription): Boolean =
        other is ProfileSubscribeAds && other.kdProvider == kdProvider
}
