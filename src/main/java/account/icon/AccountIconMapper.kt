/*
 * Maps an account to the drawable resource id of its provider icon, chosen by kdProvider.
 * Providers 3 and 4 are also split by service type. Any provider or service type not listed throws
 * IllegalStateException through error().
 */
package account.icon

import ru.valledex.lkcomu_tmk.R.drawable as DrawableRes
import ru.valledex.lkkcomu.domain.entity.TmkServiceType
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class AccountIconMapper {
    fun getProviderIconRes(account: Account): Int {
        return when (account.kdProvider) {
            // Providers 1 and 6 share this icon.
            1 ->  DrawableRes.ic_provider_1_6
            2 ->  DrawableRes.ic_provider_2
            // For these providers the icon depends on the service type
            3 , 4 -> {
                // Of the service types only ELECTRICITY, HEAT_SUPPLY and EPD have icons, and
                // anything else reaches error().
                when (TmkServiceType.getServiceTypeById(account.kdServiceType)) {
                    TmkServiceType.ELECTRICITY -> DrawableRes.ic_tmk_electricity
                    TmkServiceType.HEAT_SUPPLY -> DrawableRes.ic_tmk_heat_supply
                    TmkServiceType.EPD -> DrawableRes.ic_tmk_epd
                    else -> error("can not map TmkServiceType to drawable icon")
                }
            }
            5 -> DrawableRes.ic_provider_5
            6 -> DrawableRes.ic_provider_1_6
            7 -> DrawableRes.ic_provider_7
            10 -> DrawableRes.ic_provider_10
            12 -> DrawableRes.ic_provider_12
            13 -> DrawableRes.ic_provider_13
            else -> error("can not map account.kdProvider to icon")
        }
    }
}
