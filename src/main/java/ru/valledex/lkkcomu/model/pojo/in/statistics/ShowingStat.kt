package ru.valledex.lkkcomu.model.pojo.`in`.statistics

/**
 * One month of the balance statistics: its period (yyyy-MM-dd), the sum charged (overPay, shown
 * over the sum paid) and the sum paid, the consumption, and whether a later month can be shown.
 */
data class ShowingStat(
    val period: String,
    val overPay: Float = 0f,
    val payed: Float = 0f,
    val consumption: Float = 0f,
    val isAvailableNextPeriod: Boolean = false
)
