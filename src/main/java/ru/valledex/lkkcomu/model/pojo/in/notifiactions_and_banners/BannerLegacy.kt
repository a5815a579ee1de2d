package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import android.util.Base64
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A banner of the older accounts screen: one image (base64), its alternative text, and the action
 * a tap runs (kd_action; 3 runs it without choosing the account).
 */
data class BannerLegacy(
    @Expose
    @SerializedName("id_notice")
    val idNotice: String? = null,
    @Expose
    @SerializedName("vl_banner")
    val vlBanner: String? = null,
    @Expose
    @SerializedName("nm_alt_text")
    val nmAltText: String? = null,
    @Expose
    @SerializedName("kd_action")
    val kdAction: Int? = null,
    @Expose
    @SerializedName("actions")
    val actions: List<Action>? = null
) {
    /** The decoded image; empty when there is none. */
    val bannerImage: ByteArray
        get() = vlBanner?.let { Base64.decode(it, Base64.DEFAULT) } ?: byteArrayOf()
}
