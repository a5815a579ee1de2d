/*
 * CRM provider record whose string form is its private name, nmProvider.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmProvider(
    val idCrmProvider: Long,
    val kdProvider: Long?,
    val prLsLess: Boolean,
    private val nmProvider: String
) {

    override fun toString() = nmProvider

}
