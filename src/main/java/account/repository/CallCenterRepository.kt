/*
 * Fetches the contact-centre phone list through ContactCenterService and returns it as domain
 * CallCenterContact objects for CallCenterApi. The API version is read from ApiVersionProvider on
 * every call.
 */
package account.repository

import app.di.definitions.ApiVersionProvider
import app.remote.api.CallCenterApi
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.ContactCenterPhonesResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.toCallCenterContact
import ru.valledex.lkkcomu.data.api.service.ContactCenterService
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

/**
 * Контакты раздела Контакты и адреса
 */
internal class CallCenterRepository(
    private val apiVersionProvider: ApiVersionProvider,
    private val contactCenterService: ContactCenterService
) : CallCenterApi {

    override fun getContactCenterPhones(): Single<List<CallCenterContact>> {
        // fetchResult turns the response into a list of ContactCenterPhonesResponse. Each item is
        // mapped one-to-one, so an empty list stays empty.
        return contactCenterService.getContactCentrPhones(apiVer = apiVersionProvider.apiVersion)
            .compose(BaseResponse.fetchResult<ContactCenterPhonesResponse>())
            .map { responseList -> responseList.map { it.toCallCenterContact() } }
    }
}
