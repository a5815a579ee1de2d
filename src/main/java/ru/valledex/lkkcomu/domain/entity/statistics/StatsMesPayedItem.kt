/*
 * A payment statistics entry whose pay-date string serves as its Period2 date, with the paid
 * amount wrapped in Optional.
 */
package ru.valledex.lkkcomu.domain.entity.statistics

import app.core.Optional
import showing.stats.Period2

data class StatsMesPayedItem(
        val dtPay: String,
        val smPayed: Optional<Float>,
        val nmStatus: String) : Period2 {
    override fun date() = dtPay
}
