/*
 * Lists three service types with numeric codes and maps a nullable id back to one.
 */
package ru.valledex.lkkcomu.domain.entity

enum class TmkServiceType(code: Int) {
    ELECTRICITY(1),
    EPD(2),
    HEAT_SUPPLY(3);

    companion object {
        /**
         * Returns null for a null id or any id other than 1, 2 or 3.
         */
        fun getServiceTypeById(id: Int?): TmkServiceType? =
            when (id) {
                1 -> ELECTRICITY
                2 -> EPD
                3 -> HEAT_SUPPLY
                else -> null
            }

    }
}
