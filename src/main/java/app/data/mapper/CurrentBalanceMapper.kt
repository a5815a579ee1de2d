package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.CurrentBalanceResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.CurrentBalance

/**
 * Маппер [CurrentBalance].
 *
 * @return объект [CurrentBalance]
 */
fun CurrentBalanceResponse.toCurrentBalance(): CurrentBalance = CurrentBalance(
    nmDebt = nmDebt ?: "",
    vlDebt = vlDebt,
    dtDebt = dtDebt ?: "",
    vlFine = vlFine ?: 0f,
    vlIndictionsPrev = vlIndictionsPrev,
    vlAccruals = vlAccruals,
    vlIndications = vlIndications,
    dtIndications = dtIndications,
    vlPay = vlPay,
    vlPayFine = vlPayFine,
    dtPayFine = dtPayFine,
    vlReturns = vlReturns,
    vlTrans = vlTrans,
    vlRecalc = vlRecalc,
    vlBalance = vlBalance,
    dtBalance = dtBalance,
    nmBalance = nmBalance,
    nmTitle = nmTitle ?: ""
)
