/*
 * Groups a result code and name, a status code and two optional order models, all with defaults.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class CheckDisablePowerModel(
    val resultKd: Int = 0,
    val resultNm: String = "",
    val statusKd: Int = 0,
    val toOrder : ToOrderModel? = null,
    val doneOrder : DoneOrderModel? = null,
)
