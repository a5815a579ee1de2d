/*
 * Wraps a single isVisible flag in a data class.
 */
package ru.valledex.lkkcomu.domain.entity.sbp

data class SbpVisibilityParams(val isVisible: Boolean)
