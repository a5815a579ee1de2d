/*
 * Parcelable pair of an optional link and optional contracts data, both null by default.
 */
package ru.valledex.lkkomu.tmk.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

@Parcelize
data class TmskCommonInfoIvkModel(
    val link: String? = null,
    val data: ContractsData? = null,
) : Parcelable {
}
