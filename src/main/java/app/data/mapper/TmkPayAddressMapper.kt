package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.TmkPayAddressResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

/**
 * Маппер [TmkPayAddress].
 *
 * @return объект [TmkPayAddress]
 */
fun TmkPayAddressResponse.toTmkPayAddress(): TmkPayAddress = TmkPayAddress(
    email = nmEmail ?: "",
    phone = nnPhone ?: ""
)
