package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.CalcChargeResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge

/**
 * Маппер [CalcCharge].
 *
 * @return объект [CalcCharge]
 */
fun CalcChargeResponse.toCalcCharge(): CalcCharge = CalcCharge(
    smCharge = smCharge,
    prCorrect = prCorrect,
    kdResult = kdResult,
    nmResult = nmResult
)
