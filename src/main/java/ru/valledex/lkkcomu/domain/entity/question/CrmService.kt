/*
 * CRM service entry with a uuid and a numeric id, shown by its title.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class CrmService(
    val uuid: String,
    val title: String,
    val crmServiceId: Int
) {

    override fun toString() = title

}
