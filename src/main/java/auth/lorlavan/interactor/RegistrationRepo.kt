/*
 * Defines the data source that the registration interactor reads form attributes and elements
 * from, and that submits a User with them, answering with a Datum.
 */
package auth.lorlavan.interactor

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.auth.User
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface RegistrationRepo {

    fun getUiForms(): Single<List<Attribute>>

    fun getUiElements(): Single<List<Element>>

    fun userRegistration(user: User, attributes: List<Attribute>, elements: List<Element>): Single<Datum>

}
