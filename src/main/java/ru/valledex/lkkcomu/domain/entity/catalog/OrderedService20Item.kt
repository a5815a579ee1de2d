package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * One line of an order's details: a caption and its value.
 */
data class OrderedService20Item(
    val key: String,
    val value: String
)
