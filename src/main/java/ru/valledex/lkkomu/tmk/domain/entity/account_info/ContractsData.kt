/*
 * Sealed Parcelable hierarchy of four variants, so a when over it can cover every case and values
 * can pass through Android bundles.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ContractsData: Parcelable {

    /**
     * Only the first two variants allow null fields.
     */
    @Parcelize
    data class ViewTiedCounters(
        val idService: String?,
        val idServiceProvider: Int?
    ): ContractsData()

    @Parcelize
    data class ViewTiedTariff(
        val codeTariff: String?,
    ): ContractsData()

    @Parcelize
    data class LsInfoCounters(
        val vlProvider: String,
    ): ContractsData()

    @Parcelize
    data class LsInfoTariff(
        val vlProvider: String,
    ): ContractsData()
}
