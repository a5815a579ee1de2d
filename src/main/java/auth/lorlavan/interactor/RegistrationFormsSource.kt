/*
 * Contract for a registration screen's data: date restrictions, form attributes and elements,
 * agreement elements, and submitting a registration for a result.
 */
package auth.lorlavan.interactor

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface RegistrationFormsSource {

    val dateRestrictions: Pair<Int, Int>

    fun loadUiForms(): Single<RegistrationUiForms>

    fun getAgreementElements(): Single<List<Element>>

    fun register(attributes: List<Attribute>, elements: List<Element>): Single<RegistrationResult>
}
