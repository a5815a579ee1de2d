@file:JvmName("VlMessagesDataDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import ru.valledex.lkkcomu.domain.entity.ballance_details.VlMessagesData

fun VlMessagesDataDto.toVlMessagesData(): VlMessagesData {
    // Arguments are positional, so their order must match the VlMessagesData constructor.
    return VlMessagesData(
        dtRead,
        nmEmail,
        nmTopic,
        nmSender,
        dtMessage,
        idMessage,
        kdTpContact,
        idContactMethod,
        nmMessage,
        nmTpInout,
        nmTpContact,
        docs?.map { it.toDocsData() },
    )
}
