/*
 * Loads call-center contacts with a single TmkContactCenterService call, passes the reply through
 * BaseResponse.fetchResult, and converts each response with toTmkCallCenterContact, keeping the
 * order. It takes no session and keeps no state.
 */
package app.account.repository

import app.data.mapper.toTmkCallCenterContact
import io.reactivex.Single
import tmk.data.callcenter.TmkCallCenterRepository
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkomu.tmk.data.api.service.TmkContactCenterService

class ContactCenterRepository(
    private val contactsService: TmkContactCenterService
) : TmkCallCenterRepository {

    override fun getCallCenterContacts(): Single<List<TmkCallCenterContact>> =
        contactsService.getContactCenterPhones()
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { response -> response.toTmkCallCenterContact() } }
}
