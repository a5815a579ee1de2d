package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.TmkCheckPayAvailResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkCheckPayAvail

/**
 * Маппер [TmkCheckPayAvail].
 *
 * @return объект [TmkCheckPayAvail]
 */
fun TmkCheckPayAvailResponse.toTmkCheckPayAvail(): TmkCheckPayAvail = TmkCheckPayAvail(
    payAvailable = prPayAvail ?: false
)
