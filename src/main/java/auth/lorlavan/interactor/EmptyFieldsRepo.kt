/*
 * Data source for filling missing profile fields. It supplies the profile elements and the
 * attributes for each of the SMS, auth and profile entry points, and it submits filled attributes,
 * returning the raw Example response.
 */
package auth.lorlavan.interactor

import io.reactivex.Single
import app.core.Optional
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.DisabledElement
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface EmptyFieldsRepo {

    fun getEmptyProfileElements(): Single<List<Element>>

    /**
     * When present, the optional disabled list replaces element visibility flags in
     * FillEmptyFieldsUseCase.
     */
    fun getAttributesFromSms(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>

    fun getAttributesFromAuth(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>

    fun getAttributesFromProfile(): Single<Pair<List<Attribute>, Optional<List<DisabledElement>>>>

    fun fillEmptyProfileFields(sendingAttrs: List<Attribute>): Single<Example>

}
