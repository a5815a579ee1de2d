/*
 * Holds one line of charge details, nearly all as nullable Doubles: counts, tariff, raising
 * factor, debts at start and end, payments, recalculations, discounts, fines and totals. Gson
 * fills the backing fields by their exact JSON keys. The private setters make the values read-only
 * to other Kotlin code, and a key the server omits stays null.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class Info {
    @field:SerializedName("cm_recalc_112")
    var cmRecalc112: Double? = null
        private set
    @field:SerializedName("cm_recalc_fact")
    var cmRecalcFact: Double? = null
        private set
    /**
     * nm_count and vl_count are strings while vl_count_objects is a Double, so callers must parse
     * or format them differently.
     */
    @field:SerializedName("nm_count")
    var nmCount: String? = null
        private set
    @field:SerializedName("sm_cancel_add")
    var smCancelAdd: Double? = null
        private set
    @field:SerializedName("sm_chagre")
    var smChagre: Double? = null
        private set
    @field:SerializedName("sm_debt_112_end")
    var smDebt112End: Double? = null
        private set
    @field:SerializedName("sm_debt_112_start")
    var smDebt112Start: Double? = null
        private set
    @field:SerializedName("sm_debt_end")
    var smDebtEnd: Double? = null
        private set
    @field:SerializedName("sm_debt_fact_end")
    var smDebtFactEnd: Double? = null
        private set
    @field:SerializedName("sm_debt_fact_start")
    var smDebtFactStart: Double? = null
        private set
    @field:SerializedName("sm_debt_start")
    var smDebtStart: Double? = null
        private set
    @field:SerializedName("sm_discount")
    var smDiscount: Double? = null
        private set
    @field:SerializedName("sm_fine")
    var smFine: Double? = null
        private set
    @field:SerializedName("sm_payment")
    var smPayment: Double? = null
        private set
    @field:SerializedName("sm_percent")
    var smPercent: Double? = null
        private set
    @field:SerializedName("sm_price")
    var smPrice: Double? = null
        private set
    @field:SerializedName("sm_recalc")
    var smRecalc: Double? = null
        private set
    @field:SerializedName("sm_subtotal")
    var smSubtotal: Double? = null
        private set
    @field:SerializedName("sm_to_pay_112_n")
    var smToPay112N: Double? = null
        private set
    @field:SerializedName("sm_to_pay_fact_n")
    var smToPayFactN: Double? = null
        private set
    @field:SerializedName("vl_count")
    var vlCount: String? = null
        private set
    @field:SerializedName("vl_count_objects")
    var vlCountObjects: Double? = null
        private set
    /**
     * The property name differs from its key, and Gson uses only the annotated key
     * vl_raising_factor.
     */
    @field:SerializedName("vl_raising_factor")
    var vlRaisingFactors: Double? = null
        private set
    @field:SerializedName("vl_tarif")
    var vlTarif: Double? = null
        private set
}
