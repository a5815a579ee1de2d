package ru.valledex.lkkcomu.domain.entity

/**
 * Whether the user must confirm his phone before going on.
 */
data class NeedPhoneConfirm(
    val needPhoneConfirm: Boolean
)
