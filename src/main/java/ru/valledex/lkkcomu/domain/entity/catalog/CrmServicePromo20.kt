package ru.valledex.lkkcomu.domain.entity.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A promotion of the catalog 2.0 (CrmGetPromos): its banner, texts, end, whether it offers a
 * button to its services, and the filter that selects those services.
 */
@Parcelize
data class CrmServicePromo20(
    val idPromo: String?,
    val nmPromo: String?,
    val nmDescription: String?,
    val nmConditions: String?,
    val dtEnd: String?,
    val imgUrl: String?,
    val prUseButton: Boolean,
    val vlFilter: String?
) : Parcelable
