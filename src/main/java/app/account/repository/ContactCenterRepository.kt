package app.account.repository

import app.base.tmk.feature.data.model.mapper.toEntity
import g.a.u
import tmk.data.callcenter.TmkCallCenterRepository
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkomu.tmk.data.api.service.TmkContactCenterService

class ContactCenterRepository(
    private val contactsService: TmkContactCenterService
) : TmkCallCenterRepository {

    /**
     * The contact list is unwrapped with BaseResponse.fetchResult() and each response mapped to an
     * entity; an empty list stays empty.
     */
    override fun getCallCenterContacts(): u<List<TmkCallCenterContact>> =
        contactsService.getContactCenterPhones()
            .d(BaseResponse.fetchResult())
            .B { list -> list.map { response -> response.toEntity() } }
}
