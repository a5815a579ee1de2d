package ru.valledex.lkkcomu.domain.entity.catalog

/** A category of the catalog 2.0 (id and name). */
data class PaidServiceCategory(
    val idCategory: Long?,
    val nmCategory: String?
)
