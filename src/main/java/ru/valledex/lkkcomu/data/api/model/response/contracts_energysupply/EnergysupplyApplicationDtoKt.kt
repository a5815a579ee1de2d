package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import ru.valledex.lkkcomu.domain.entity.contracts_energysupply.EnergysupplyApplication

/**
 * Mapping method: [EnergysupplyApplicationDto] to [EnergysupplyApplication]
 */
fun EnergysupplyApplicationDto.toEnergysupplyApplication() = EnergysupplyApplication(
    addrContact = this.addrContact,
    dtCreate = this.dtCreate,
    dtServiceStatus = this.dtServiceStatus,
    fioContact = this.fioContact,
    idContact = this.idContact,
    idService = this.idService,
    nmFlContract = this.nmFlContract,
    nmProviderJur = this.nmProviderJur,
    nmService = this.nmService,
    nmServiceStatus = this.nmServiceStatus,
    nmTpContact = this.nmTpContact,
    payReq = this.payReq,
    prAddDocAvail = this.prAddDocAvail,
    prNeedSvcQualityInfo = this.prNeedSvcQualityInfo,
    prReject = this.prReject,
    prRejectAvail = this.prRejectAvail,
    prTempLs = this.prTempLs,
    smMessages = this.smMessages,
    nmBillLs = this.nmBillLs,
    nmDogTp = this.nmDogTp,
    docs = this.docs?.map { it.toEnergysupplyDocument() },
    vlMessages = this.vlMessages?.map { it.toEnergysupplyMesage() },
    prSign = this.docs.isPrSign(),
    isNotDtRead = this.vlMessages.isDtReadNullOrEmpty()
)

/**
 * Если массив из [EnergysupplyDocumentDto] содержит элемент у которого prSign == true, то вернет true
 * @receiver List<EnergysupplyDocumentDto>?
 * @return Boolean
 */
private fun List<EnergysupplyDocumentDto>?.isPrSign(): Boolean {
    // Stays false for a null or empty list, so a missing docs array reads as "no document needs
    // signing".
    var result = false
    this?.let {
        this.forEach {
            // Any single document with prSign true makes the result true; the loop does not stop
            // early, so later elements cannot reset it.
            if (it.prSign) {
                result = it.prSign
            }
        }
    }
    return result
}

/**
 * Если массив из [EnergysupplyMesageDto] содержит элемент у которого dtRead null или пустой, то вернет true
 * @receiver List<EnergysupplyMesageDto>?
 * @return Boolean
 */
private fun List<EnergysupplyMesageDto>?.isDtReadNullOrEmpty(): Boolean {
    // A null or empty message list yields false, so noNeedSignMesages is true only when at least
    // one message exists.
    var result = false
    this?.let {
        this.forEach {
            // isNullOrEmpty treats both a missing dtRead and "" as unread; one such message is
            // enough.
            if (it.dtRead.isNullOrEmpty()) {
                result = true
            }
        }
    }
    return result
}
