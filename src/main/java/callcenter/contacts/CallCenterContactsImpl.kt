package callcenter.contacts

import io.reactivex.Maybe
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import tmk.data.callcenter.TmkCallCenterRepository

/**
 * Wraps the repository and drops lists without any usable contact.
 */
internal class CallCenterContactsImpl constructor(private val repository: TmkCallCenterRepository): CallCenterContactsSource{
    override fun getCallCenterContacts(): Maybe<List<TmkCallCenterContact>> = repository.getCallCenterContacts().flatMapMaybe(::emitIfValid)

    // Emits the whole list only when at least one contact has both a provider name and a phone
    private fun emitIfValid(contactsList: List<TmkCallCenterContact>): Maybe<List<TmkCallCenterContact>> =
        if (filterValidContacts(contactsList).isNotEmpty()) Maybe.just(contactsList)
        else Maybe.empty()

    /**
     * A contact counts as usable only when both provider name and phone are present.
     */
    private fun filterValidContacts(list: List<TmkCallCenterContact>) = list.filter { it.nmProvider != null && it.nnContactPhone != null }

}
