package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.GetContactPhoneResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.GetContactPhone

/**
 * Маппер [GetContactPhone].
 *
 * @return объект [GetContactPhone]
 */
fun GetContactPhoneResponse.toGetContactPhone(): GetContactPhone = GetContactPhone(
    nnContactPhone = nnContactPhone ?: ""
)
