/*
 * Lists payment methods, each tied to a lowercase string that toString returns.
 */
package ru.valledex.lkkcomu.domain.entity.payment

enum class PaymentType(private val value: String) {
    CARD("card"),
    GPAY("gpay"),
    SBP("sbp"),
    MULTIBONUS("multibonus"),
    UNDEFINED("");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches the exact, case-sensitive value, so "gpay" gives GPAY while "GPAY" or null falls
         * through to UNDEFINED.
         */
        fun getByValue(value: String?): PaymentType {
            for (type in values()) {
                if (value == type.value) return type
            }
            return UNDEFINED
        }
    }
}
