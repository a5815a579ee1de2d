package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A banner element of the accounts screen (a notice shown as slides): its notice id, kind,
 * visibility, whether it pops up, its slides and their image format.
 */
data class BannerElement(
    @Expose
    @SerializedName("id_notice")
    val idNotice: String? = null,
    @Expose
    @SerializedName("kd_element")
    val kdElement: Int = 0,
    @Expose
    @SerializedName("nm_element_type")
    val nmElementType: String? = null,
    @Expose
    @SerializedName("pr_visible")
    val prVisible: Boolean? = null,
    @Expose
    @SerializedName("popup")
    val isPopup: Boolean = false,
    @Expose
    @SerializedName("pr_readed")
    val prReaded: Boolean = false,
    @Expose
    @SerializedName("nm_file_extensions")
    val nmFileExtensions: String? = null,
    @Expose
    @SerializedName("content")
    val content: List<Banner>? = null
) {
    /**
     * This is null when nm_element_type is null or names no BannerType. The match ignores case, so
     * "banner" and "BANNER" both give BANNER.
     */
    fun type(): BannerType? = BannerType.of(nmElementType)
}
