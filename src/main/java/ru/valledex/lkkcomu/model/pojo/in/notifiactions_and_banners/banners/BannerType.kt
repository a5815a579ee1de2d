package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

/**
 * The kinds of section element shown as a banner (nm_element_type, any case).
 */
enum class BannerType {
    BANNER;

    companion object {
        /**
         * A null or unknown type gives null instead of throwing.
         */
        fun of(nmElementType: String?): BannerType? = values().firstOrNull { it.name.equals(nmElementType, ignoreCase = true) }
    }
}
