package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The paper-bill subscription of one account: by e-mail and by post, each with its code and flag.
 * logoImg is the provider's logo set by the app; isSelected marks the row the user picked.
 */
data class ProfileSubscribeMoe(
    @Expose
    @SerializedName("id_service")
    val idService: Int = 0,
    @Expose
    @SerializedName("kd_provider")
    val kdProvider: Int = 0,
    @Expose
    @SerializedName("nn_ls")
    val nnLs: String? = null,
    @Expose
    @SerializedName("email_kd_subscr")
    val emailKdSubscr: Int = 0,
    @Expose
    @SerializedName("phys_kd_subscr")
    val physKdSubscr: Int = 0,
    @Expose
    @SerializedName("email_pr_subscr")
    var isEmailPrSubscr: Boolean = false,
    @Expose
    @SerializedName("phys_pr_subscr")
    var isPhysPrSubscr: Boolean = false,
    @Expose
    @SerializedName("nm_address")
    val nmAddress: String? = null,
    @Expose
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    var isSelected: Boolean = false,
    var logoImg: Any = 0
) : ProfileSubscription {
    /**
     * Rows are matched by id_service alone. isSelected, logoImg and the switch flags are
     * constructor properties, so they take part in equals, and a change to any of them makes the
     * content differ.
     */
    override fun areItemsTheSame(other: ProfileSubscription): Boolean =
        other is ProfileSubscribeMoe && other.idService == idService
}
