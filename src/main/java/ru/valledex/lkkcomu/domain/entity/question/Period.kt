package ru.valledex.lkkcomu.domain.entity.question

/**
 * A history period chosen by the user: the last months back from today, or dates of his own.
 */
enum class Period(val monthCount: Int) {
    THREE_MONTH(3),
    SIX_MONTH(6),
    ONE_YEAR(12),
    /**
     * CUSTOM has no span back from today, so its monthCount of 0 must not be used to compute
     * dates.
     */
    CUSTOM(0)
}
