/*
 * Converts between GetPdSubscrStatus and the two profile types, ProfileSubscribeMes and
 * ProfileSubscribeMoe, by copying same-named fields. JvmName fixes the Java class name that holds
 * these top-level functions. None of the four functions passes isChooseForUnsubscribe, so every
 * converted GetPdSubscrStatus starts with its default of true.
 */
@file:JvmName("GetPdSubscrStatusKt")

package ru.valledex.lkkcomu.domain.entity.delete_account

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe

/**
 * After a round trip through this and toProfileSubscribeMes, isChooseForUnsubscribe is reset to
 * true.
 */
fun ProfileSubscribeMes.toGetPdSubscrStatus() : GetPdSubscrStatus =
    GetPdSubscrStatus(
        idService = idService,
        kdProvider = kdProvider,
        nnLs = nnLs,
        emailKdSubscr = emailKdSubscr,
        physKdSubscr = physKdSubscr,
        isEmailPrSubscr = isEmailPrSubscr,
        isPhysPrSubscr = isPhysPrSubscr,
        nmAddress = nmAddress,
        nmEmail = nmEmail,
        nmSubscrReason = nmSubscrReason,
        fUseChange = fUseChange,
        isSelected = isSelected,
        logoImg = logoImg
    )

fun GetPdSubscrStatus.toProfileSubscribeMes() : ProfileSubscribeMes =
    ProfileSubscribeMes(
        idService = idService,
        kdProvider = kdProvider,
        nnLs = nnLs,
        emailKdSubscr = emailKdSubscr,
        physKdSubscr = physKdSubscr,
        isEmailPrSubscr = isEmailPrSubscr,
        isPhysPrSubscr = isPhysPrSubscr,
        nmAddress = nmAddress,
        nmEmail = nmEmail,
        nmSubscrReason = nmSubscrReason,
        fUseChange = fUseChange,
        isSelected = isSelected,
        logoImg = logoImg
    )

/**
 * nmSubscrReason and fUseChange are not copied, so they are lost in this conversion.
 */
fun GetPdSubscrStatus.toProfileSubscribeMoe() : ProfileSubscribeMoe =
    ProfileSubscribeMoe(
        idService = idService,
        kdProvider = kdProvider,
        nnLs = nnLs,
        emailKdSubscr = emailKdSubscr,
        physKdSubscr = physKdSubscr,
        isEmailPrSubscr = isEmailPrSubscr,
        isPhysPrSubscr = isPhysPrSubscr,
        nmAddress = nmAddress,
        nmEmail = nmEmail,
        isSelected = isSelected,
        logoImg = logoImg
    )

/**
 * The result gets the defaults for the uncopied fields: nmSubscrReason is null and fUseChange is
 * false, even if the original had other values.
 */
fun ProfileSubscribeMoe.toGetPdSubscrStatus() : GetPdSubscrStatus =
    GetPdSubscrStatus(
        idService = idService,
        kdProvider = kdProvider,
        nnLs = nnLs,
        emailKdSubscr = emailKdSubscr,
        physKdSubscr = physKdSubscr,
        isEmailPrSubscr = isEmailPrSubscr,
        isPhysPrSubscr = isPhysPrSubscr,
        nmAddress = nmAddress,
        nmEmail = nmEmail,
        isSelected = isSelected,
        logoImg = logoImg
    )
