/*
 * Builds the domain ordered service from a response plus a separately passed supplier name,
 * parsing the creation timestamp and defaulting a missing pay link to empty.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import java.text.SimpleDateFormat
import java.util.Locale

fun OrderedServiceResponse.toOrderedService(nmSupplier: String?): OrderedService {
    return OrderedService(
        nmSupplier,
        nmServices,
        smTotal,
        nmStatus,
        idTask,
        nnAccount,
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dtCreate),
        nmPayLink.orEmpty(),
        prPay
    )
}
