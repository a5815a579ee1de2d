package app.data.mapper

import ru.valledex.lkkomu.tmk.data.api.model.TmkMetersResponse
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

/**
 * Маппер [TmkMeters].
 *
 * @return объект [TmkMeters]
 */
fun TmkMetersResponse.toTmkMeters(): TmkMeters = TmkMeters(
    prFlatMeter = prFlatMeter,
    nnPeriodStart = nnPeriodStart,
    nnPeriodEnd = nnPeriodEnd,
    vlShZnk = vlShZnk ?: 10F,
    dtMpi = dtMpi,
    nnMpiYear = nnMpiYear,
    nmMpi = nmMpi,
    nnRequest = nnRequest,
    prChangeMeter = prChangeMeter,
    dtMeterInstall = dtMeterInstall,
    nmMrk = nmMrk,
    nmMeterNum = nmMeterNum,
    nmMeter = nmMeter,
    kdTpUchetInv = kdTpUchetInv,
    dtIndInv = dtIndInv,
    dtPeriodInv = dtPeriodInv,
    vlT1Inv = vlT1Inv,
    vlT2Inv = vlT2Inv,
    vlT3Inv = vlT3Inv,
    nmT1Inv = nmT1Inv,
    nmT2Inv = nmT2Inv,
    nmT3Inv = nmT3Inv,
    dtIndLastInv = dtIndInv,
    dtIndLastTransInv = dtIndInv,
    kdTpUchetLastInd = kdTpUchetLastInd,
    dtLastInd = dtLastInd,
    vlT1LastInd = vlT1LastInd,
    vlT2LastInd = vlT2LastInd,
    vlT3LastInd = vlT3LastInd,
    nmT1 = nmT1,
    nmT2 = nmT2,
    nmT3 = nmT3,
    vlT1Today = vlT1Today,
    vlT2Today = vlT2Today,
    vlT3Today = vlT3Today,
    kdResult = kdResult,
    nmResult = nmResult,
    pokParam = pokParam,
    nmNotice = nmNotice
)
