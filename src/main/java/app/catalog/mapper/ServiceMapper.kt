/*
 * Builds a Service entity from a ServiceResponse, fills defaults for a missing price and banner,
 * and cleans the description before parsing it as HTML.
 */
package app.catalog.mapper

import android.util.Base64
import app.di.definitions.Constants
import app.main.core.util.HtmlUtils
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaymentType
import ru.valledex.lkkcomu.domain.entity.catalog.Service

/**
 * A null smPrice becomes 0.0 and a null banner becomes an empty byte array, while a banner that is
 * not valid Base64 makes decode throw. The description is trimmed of whitespace and then of
 * surrounding double quotes. prPrice is true only for exactly 1, so null or 2 give false.
 */
fun ServiceResponse.toService(): Service {
    return Service(
        nmPaidService = ErrorLogger.formatText(nmPaidService),
        smPrice = smPrice ?: 0.0,
        // banner arrives as a Base64 string
        vlBanner = vlBanner
            ?.let { Base64.decode(it, Base64.DEFAULT) }
            ?: byteArrayOf(),
        nmDesc = ErrorLogger.parseHtml(
            HtmlUtils
                .normalize(nmDesc)
                .trim()
                .trim('"'),
            Constants.htmlConfig()
        ),
        prPrice = prPrice == 1,
        kdPaidService = kdPaidService,
        kdTpPriceList = kdTpPriceList,
        nmPriceListCode = nmPriceListCode,
        prLs = prLs,
        dtPriceList = dtPriceList,
        nmPriceList = nmPriceList,
        idCrmPaidService = idCrmPaidService,
        paymentTypes = paymentTypes.map { PaymentType(it.kdPaymentType, it.nmPaymentType) },
        kdRegion = kdRegion,
        kdProvider = kdProvider
    )
}
