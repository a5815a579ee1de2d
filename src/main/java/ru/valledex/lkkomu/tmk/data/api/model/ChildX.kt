/*
 * Gson model for one service line of an accrual breakdown: quantities, tariff and factor, plus the
 * money amounts from opening debt through charges, payments, fines, recalculation and discounts to
 * closing debt. Absent keys leave fields null.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class ChildX {
    @SerializedName("nm_service")
    val nmService: String? = null

    /**
     * A String field still accepts a JSON number, since Gson turns it into its text form.
     */
    @SerializedName("vl_count")
    val vlCount: String? = null

    @SerializedName("nm_count")
    val nmCount: String? = null

    @SerializedName("vl_count_gk")
    val vlCountGk: Double? = null

    @SerializedName("vl_count_objects")
    val vlCountObjects: Double? = null

    @SerializedName("vl_raising_factor")
    val vlRaisingFactor: Double? = null

    @SerializedName("vl_tarif")
    val vlTarif: Double? = null

    /**
     * The key has to match the JSON name letter for letter, or the field stays null.
     */
    @SerializedName("sm_chagre")
    val smChagre: Double? = null

    @SerializedName("sm_debt_start")
    val smDebtStart: Double? = null

    @SerializedName("sm_subtotal")
    val smSubtotal: Double? = null

    @SerializedName("sm_payment")
    val smPayment: Double? = null

    @SerializedName("sm_debt_end")
    val smDebtEnd: Double? = null

    @SerializedName("sm_cancel_add")
    val smCancelAdd: Double? = null

    @SerializedName("sm_fine")
    val smFine: Double? = null

    @SerializedName("sm_recalc")
    val smRecalc: Double? = null

    @SerializedName("sm_discount")
    val smDiscount: Double? = null

    @SerializedName("sm_price")
    val smPrice: Double? = null

    @SerializedName("sm_percent")
    val smPercent: Double? = null
}
