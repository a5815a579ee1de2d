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
    vlT1Inv = vlT1Inv,
    vlT2Inv = vlT2Inv,
    vlT3Inv = vlT3Inv,
    nmT1Inv = nmT1Inv,
    nmT2Inv = nmT2Inv,
    nmT3Inv = nmT3Inv,
    dtIndLastInv = dtIndInv,
    dtIndLastTransInv = dtIndInv,
    kdTpUchetLastInd = kdTpUchetLastInd,
    dtIndLastInd = dtIndInv,
    vlT1LastInd = vlT1LastInd,
    vlT2LastInd = vlT2LastInd,
    vlT3LastInd = vlT3LastInd,
    nmT1 = nmT1,
    nmT2 = nmT2,
    nmT3 = nmT3,
    vlT1IndToday = vlT1Today,
    vlT2IndToday = vlT2Today,
    vlT3IndToday = vlT3Today,
    kdResult = kdResult,
    nmResult = nmResult,
    pokParam = pokParam,
    nmNotice = nmNotice
)
