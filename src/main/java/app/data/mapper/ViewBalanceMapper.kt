package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.ViewBalanceResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ViewBalance

/**
 * Маппер [ViewBalance].
 *
 * @return объект [ViewBalance]
 */
fun ViewBalanceResponse.toViewBalance(): ViewBalance = ViewBalance(
    smToPaySummary = smToPaySummary,
    smToPayEe = smToPayEe,
    smToPayRtsFact = smToPayRtsFact,
    smToPayRts112 = smToPayRts112,
    dtLastPeriod = dtLastPeriod
)
