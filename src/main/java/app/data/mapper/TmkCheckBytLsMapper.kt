package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.TmkBytCheckLsResponse
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkCheckBytLs

/**
 * Маппер [TmkCheckBytLs].
 *
 * @return объект [TmkCheckBytLs]
 */
fun TmkBytCheckLsResponse.toTmkCheckBytLs(): TmkCheckBytLs = TmkCheckBytLs(
    vlProvider = vlProvider ?: "",
    bytOnly = bytOnly ?: false
)
