package ru.valledex.lkkcomu.domain.entity.common

/**
 * A supplier whose accounts the app serves: its code (kd_provider) and name. The suppliers the app
 * knows by sight (logos, sites, offices, payment) are the constants below, named by their short
 * name; ALL stands for several at once. Other suppliers come from the server's list.
 */
data class Provider(
    val kdProvider: Long?,
    val nmProvider: String?
) {
    /**
     * A missing code reads as 0, the id of ALL; toInt keeps only the low 32 bits of larger codes.
     */
    val id: Int get() = kdProvider?.toInt() ?: ALL_ID

    /** The short name of a known supplier (what valueOf takes back), else the supplier's name. */
    val name: String get() = nmProvider.orEmpty()

    /** As an enum's: the name (the catalog spinners list providers by it and find them back by nmProvider). */
    override fun toString(): String = name

    companion object {
        private const val ALL_ID = 0

        /**
         * Data class equality means a Provider from the server equals one of these only when both
         * code and name match.
         */
        @JvmField val ALL = Provider(ALL_ID.toLong(), "ALL")
        @JvmField val MES = Provider(1L, "MES")
        @JvmField val MOE = Provider(2L, "MOE")
        @JvmField val TMK = Provider(3L, "TMK")
        @JvmField val TRTC = Provider(4L, "TRTC")
        @JvmField val ALT = Provider(5L, "ALT")
        @JvmField val UFA = Provider(6L, "UFA")
        @JvmField val SAR = Provider(7L, "SAR")
        @JvmField val VLD = Provider(8L, "VLD")
        @JvmField val VLG = Provider(9L, "VLG")

        /**
         * valueOf searches this list in order, so a constant left out here can never be found by
         * name.
         */
        fun values(): List<Provider> = listOf(ALL, MES, MOE, TMK, TRTC, ALT, UFA, SAR, VLD, VLG)

        /** The known supplier of that short name; an unknown name throws, as for an enum. */
        fun valueOf(name: String): Provider =
            values().firstOrNull { it.name == name } ?: throw IllegalArgumentException("No provider $name")
    }
}
