/*
 * Holds the visibility flag, texts and two links for a Mir registration block.
 */
package ru.valledex.lkkcomu.domain.entity.mir

data class MirRegistrationParams(
    val isVisible: Boolean,
    val title: String,
    val content: String,
    val detailsTitle: String,
    val url: String,
    val detailsUrl: String
)
