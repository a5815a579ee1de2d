/*
 * Parcelable pair of a service id and title, shown by its title.
 */
package ru.valledex.lkkcomu.domain.entity.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailService(
    val idService: Long,
    val title: String
) : Parcelable {

    override fun toString() = title

}
