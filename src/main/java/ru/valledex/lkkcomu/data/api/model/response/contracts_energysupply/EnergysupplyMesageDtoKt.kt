/*
 * Converts the message DTO into the domain EnergysupplyMesage, copying each scalar field unchanged
 * and converting every nested document with toEnergysupplyDocument.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import ru.valledex.lkkcomu.domain.entity.contracts_energysupply.EnergysupplyMesage

/**
 * The safe call keeps a null docs list as null instead of turning it into an empty list.
 */
fun EnergysupplyMesageDto.toEnergysupplyMesage() = EnergysupplyMesage(
    dtMessage = dtMessage,
    dtRead = dtRead,
    idContactMethod = idContactMethod,
    idMessage = idMessage,
    kdTpContact = kdTpContact,
    nmEmail = nmEmail,
    nmMessage = nmMessage,
    nmSender = nmSender,
    nmTopic = nmTopic,
    nmTpContact = nmTpContact,
    nmTpInout = nmTpInout,
    docs = docs?.map { it.toEnergysupplyDocument() },
)
