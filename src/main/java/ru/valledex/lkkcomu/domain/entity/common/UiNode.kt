package ru.valledex.lkkcomu.domain.entity.common

/**
 * A title and its ready-to-show value, made from one metadata field and the data.
 */
data class UiNode(
    val title: String,
    val value: String
)
