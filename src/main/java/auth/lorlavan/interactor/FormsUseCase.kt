/*
 * Contract for loading empty-field forms by mode, reading date restrictions and submitting filled
 * attributes; FillEmptyFieldsUseCase implements it.
 */
package auth.lorlavan.interactor

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface FormsUseCase {
    fun getForms(mode: FillEmptyFieldsMode): Single<RegistrationUiForms>
    fun getDateRestrictions(): Pair<Int, Int>
    fun fillEmptyFields(attrs: List<Attribute>, elements: List<Element>, isFromSms: Boolean): Single<FillEmptyFieldsResult>
}
