package app.catalog.order.service

/**
 * Each code is the numeric value that names how an order's price is set.
 */
internal enum class ServicePriceType(val code: Int) {
    /**
     * Фиксированная сумма заказа
     */
    SERVICE_PRICE_TYPE_PRICE(1),

    /**
     * Сумма из ТП
     */
    SERVICE_PRICE_TYPE_TP_ROW(2);
}
