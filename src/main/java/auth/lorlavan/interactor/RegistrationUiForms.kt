/*
 * Pairs the attributes and elements a form displays after visibility filtering.
 */
package auth.lorlavan.interactor

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

data class RegistrationUiForms(
        val attrs: List<Attribute>,
        val elements: List<Element>
)
