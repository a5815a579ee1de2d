package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

/**
 * Маппер [TmkViewHistoryCounter].
 *
 * @return объект [TmkViewHistoryCounter]
 */
fun ViewHistoryCounterResponse.toTmkViewHistoryCounter(): TmkViewHistoryCounter = TmkViewHistoryCounter(
    idCounter = idCounter,
    number = number,
    dtStart = dtStart,
    dtInstall = dtInstall,
    resource = resource,
    service = service,
    idService = idService,
    serviceProvider = serviceProvider,
    idServiceProvider = idServiceProvider,
    nnLs = nnLs,
    model = model,
    dtLastCheck = dtLastCheck,
    dtNextCheck = dtNextCheck,
    recalibrationInt = recalibrationInt,
    coeffTransf = coeffTransf,
    installLocation = installLocation,
    description = description,
    idTariffZone = idTariffZone,
    tariffZone = tariffZone,
    capacity = capacity,
    pokParam = pokParam,
    idAccUnit = idAccUnit,
    accUnit = accUnit,
    indStartInstall = indStartInstall,
    indEndClose = indEndClose,
    dtLastTransfInd = dtLastTransfInd,
    lastTransfInd = lastTransfInd,
    kdSystem = kdSystem,
    nmRespons = nmRespons
)
