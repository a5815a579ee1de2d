package app.catalog.services

/** Why a list of catalog 2.0 services is shown: the services a promo code opens, or a promotion's. */
enum class ServicesCatalogType {
    /**
     * The toolbar shows the promo code, and orders carry it.
     */
    PROMOCODE,
    /**
     * Orders from this list carry no promo code.
     */
    PROMO_BANNER
}
