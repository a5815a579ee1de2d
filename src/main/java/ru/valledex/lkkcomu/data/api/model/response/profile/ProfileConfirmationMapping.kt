/*
 * Converts the parsed confirmation response into the domain entity. The JvmName makes Java callers
 * reach it through ProfileConfirmationResponseKt.
 */
@file:JvmName("ProfileConfirmationResponseKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation

/**
 * Each nullable flag becomes false unless it is exactly true. The arguments are passed by
 * position, email before phone.
 */
fun ProfileConfirmationResponse.mapToEntity(): ProfileConfirmation =
    ProfileConfirmation(
        prEmailConfirmed == true,
        prPhoneConfirmed == true,
        prEmailConfirmEnable == true,
        prPhoneConfirmEnable == true
    )
