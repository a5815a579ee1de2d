/*
 * Maps a RefAndDocApplicationDto to the domain RefAndDocApplication; the JvmName sets the Java
 * class that holds this extension.
 */
@file:JvmName("RefAndDocApplicationDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import ru.valledex.lkkcomu.domain.entity.ballance_details.RefAndDocApplication

/**
 * Scalar fields pass through unchanged, nulls included. A null vlMessages stays null, and a
 * present list is converted item by item.
 */
fun RefAndDocApplicationDto.toRefAndDocApplication(): RefAndDocApplication =
    RefAndDocApplication(
        nnLs = nnLs,
        dtCreate = dtCreate,
        nmClient = nmClient,
        vlAnswer = vlAnswer,
        idContact = idContact,
        idService = idService,
        nmService = nmService,
        prEditable = prEditable,
        smMessages = smMessages,
        vlQuestion = vlQuestion,
        nmTpContact = nmTpContact,
        prNewMessages = prNewMessages,
        dtServiceStatus = dtServiceStatus,
        nmServiceStatus = nmServiceStatus,
        vlMessages = vlMessages?.map { it.toVlMessagesData() }
    )
