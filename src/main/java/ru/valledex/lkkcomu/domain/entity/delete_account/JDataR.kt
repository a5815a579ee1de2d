/*
 * Has the same shape as JData, except that every field here may be null.
 */
package ru.valledex.lkkcomu.domain.entity.delete_account

data class JDataR(
    val idCrmSubscription: Int?,
    val kdSubscr: Int?,
    val nmContact: String?
)
