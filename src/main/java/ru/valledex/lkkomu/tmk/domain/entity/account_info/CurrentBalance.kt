/*
 * Holds current balance figures as an immutable value; only nmDebt, dtDebt, vlFine and nmTitle are
 * non-null.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

/**
 * Fields typed Any? accept any runtime type, so callers must check the type before using them.
 */
data class CurrentBalance(

    val nmDebt: String,

    val vlDebt: Float?,

    val dtDebt: String,

    val vlFine: Float,

    val vlIndictionsPrev: String?,

    val vlAccruals: Any?,

    val vlIndications: Any?,

    val dtIndications: String?,

    val vlPay: Float?,

    val vlPayFine: Any?,

    val dtPayFine: String?,

    val vlReturns: Int?,

    val vlTrans: Int?,

    val vlRecalc: Any?,

    val vlBalance: Float?,

    val dtBalance: String?,

    val nmBalance: String?,

    val nmTitle: String
)
