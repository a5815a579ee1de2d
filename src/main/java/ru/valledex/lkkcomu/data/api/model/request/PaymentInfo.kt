package ru.valledex.lkkcomu.data.api.model.request

import q4.c_2

/**
 * Field names in the c_2 annotations are the wire keys; renaming properties leaves serialization
 * unchanged.
 */
data class PaymentInfo(
    @c_2("id_service")
    val idService: Int,
    @c_2("sum_service")
    val sumService: Double,
    @c_2("sum_insurance")
    val sumInsurance: Double
)
