/*
 * Groups a list of attributes and a list of elements into one value.
 */
package ru.valledex.lkkcomu.domain.entity.account

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

data class AccountFormsAndElements(
    val attrs: List<Attribute>,
    val  elements: List<Element>
)
