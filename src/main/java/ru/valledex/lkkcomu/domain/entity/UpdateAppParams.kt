/*
 * Carries whether an app update is needed, with an optional message.
 */
package ru.valledex.lkkcomu.domain.entity

data class UpdateAppParams(
    val needUpdate: Boolean,
    val message: String?
)
