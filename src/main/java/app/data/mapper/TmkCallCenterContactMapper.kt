package app.data.mapper

import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import ru.valledex.lkkomu.tmk.data.api.model.TmkContactPhoneResponse

/**
 * Маппер [TmkCallCenterContact].
 *
 * @return объект [TmkCallCenterContact]
 */
fun TmkContactPhoneResponse.toTmkCallCenterContact(): TmkCallCenterContact = TmkCallCenterContact(
        nnContactPhone, nmProvider
)
