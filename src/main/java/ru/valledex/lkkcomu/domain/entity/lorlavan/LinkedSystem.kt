/*
 * Holds one linked system's descriptive fields, all nullable, including an unlink-enabled flag.
 */
package ru.valledex.lkkcomu.domain.entity.lorlavan

data class LinkedSystem(

        val idItgProfile: String?,

        val kdSystem: Int?,

        val nmSystem: String?,

        val nmDescription: String?,

        val prEnableUnlink: Boolean?
)
