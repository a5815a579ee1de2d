/*
 * Contract for fetching call-center contacts; the Maybe may complete empty instead of emitting a
 * list.
 */
package callcenter.contacts

import io.reactivex.Maybe
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact

interface CallCenterContactsSource {
    fun getCallCenterContacts(): Maybe<List<TmkCallCenterContact>>
}
