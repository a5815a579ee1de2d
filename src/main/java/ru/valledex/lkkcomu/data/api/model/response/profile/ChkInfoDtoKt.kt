/*
 * Maps the flags to ChkInfo by position, so reordering either constructor silently swaps values.
 */
@file:JvmName("ChkInfoDtoKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo

fun ChkInfoDto.toChkInfo(): ChkInfo = ChkInfo(
    pr_nm_last, pr_nm_first, pr_nm_middle, pr_nm_email, pr_birthday
)
