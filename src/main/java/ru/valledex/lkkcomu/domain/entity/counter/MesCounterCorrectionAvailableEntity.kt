package ru.valledex.lkkcomu.domain.entity.counter

/**
 * Whether a correction of sent readings may be asked for: the feature flag, an open request (its
 * date and contact id), and the days of the month readings are taken (filled from the counter).
 */
data class MesCounterCorrectionAvailableEntity(
    val fncEnabled: Boolean?,
    val dtRequest: String?,
    val idContact: Long?,
    val auxParam: Int = 0,
    var dateStart: Int = 0,
    var dateEnd: Int = 0,
    var countersPeriodEnabled: Boolean = false
) {
    /**
     * Any non-null idContact counts as an open request, whatever dtRequest holds, and blocks a new
     * correction even with the feature on.
     */
    fun hasActualRequest(): Boolean = idContact != null

    /** The correction form opens only with the feature on, in the reading period and with no open request. */
    fun canApplyForCorrection(): Boolean = fncEnabled == true && countersPeriodEnabled && !hasActualRequest()
}
