/*
 * Holds the current balance summary that Gson decodes from snake_case keys. Every property is
 * nullable and starts as null, so a key the server omits stays null and readers must handle that.
 * The setters are private, so other Kotlin code can only read the values. Gson writes the backing
 * fields through reflection, which is why each annotation targets the field.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class CurrentBalanceResponse {
    @field:SerializedName("dt_balance")
    var dtBalance: String? = null
        private set
    @field:SerializedName("dt_debt")
    var dtDebt: String? = null
        private set
    @field:SerializedName("dt_indications")
    var dtIndications: String? = null
        private set
    @field:SerializedName("dt_pay_fine")
    var dtPayFine: String? = null
        private set

    @field:SerializedName("nm_balance")
    var nmBalance: String? = null
        private set
    @field:SerializedName("nm_debt")
    var nmDebt: String? = null
        private set
    @field:SerializedName("nm_title")
    var nmTitle: String? = null
        private set

    /**
     * Typed as Any? so Gson accepts whatever JSON kind arrives: a number becomes Double, an object
     * a map, an array a list.
     */
    @field:SerializedName("vl_accruals")
    var vlAccruals: Any? = null
        private set
    @field:SerializedName("vl_balance")
    var vlBalance: Float? = null
        private set
    @field:SerializedName("vl_debt")
    var vlDebt: Float? = null
        private set
    @field:SerializedName("vl_fine")
    var vlFine: Float? = null
        private set
    @field:SerializedName("vl_indications")
    var vlIndications: Any? = null
        private set
    @field:SerializedName("vl_indictions_prev")
    var vlIndictionsPrev: String? = null
        private set
    @field:SerializedName("vl_pay")
    var vlPay: Float? = null
        private set
    @field:SerializedName("vl_pay_fine")
    var vlPayFine: Any? = null
        private set
    @field:SerializedName("vl_recalc")
    var vlRecalc: Any? = null
        private set
    @field:SerializedName("vl_returns")
    var vlReturns: Int? = null
        private set
    @field:SerializedName("vl_trans")
    var vlTrans: Int? = null
        private set
}
