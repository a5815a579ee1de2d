/*
 * Exposes one call, which loads the call center contacts as a Single emitting a list.
 */
package tmk.data.callcenter

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact

interface TmkCallCenterRepository {

    fun getCallCenterContacts(): Single<List<TmkCallCenterContact>>
}
