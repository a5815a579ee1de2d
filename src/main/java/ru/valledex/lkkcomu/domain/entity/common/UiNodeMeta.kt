package ru.valledex.lkkcomu.domain.entity.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement

/**
 * One shown field built from a form's metadata and the data it describes: its title, the pattern
 * whose "$0", "$1", ... placeholders take the sources' values, and the sources in placeholder
 * order, each with the value read from the data.
 */
@Parcelize
data class UiNodeMeta(
    val title: String?,
    val pattern: String?,
    val src: List<UiSrcElement>
) : Parcelable
