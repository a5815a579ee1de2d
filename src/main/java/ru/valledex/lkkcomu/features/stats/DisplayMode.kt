package ru.valledex.lkkcomu.features.stats

/**
 * What the balance statistics chart shows for the months: the consumption, or the charges and
 * payments.
 */
enum class DisplayMode {
    CONSUMPTION,
    PAYMENTS
}
