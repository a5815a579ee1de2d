package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * An order's execution status (code and name).
 */
data class ExecStatus(
    val kdStatusExec: Int?,
    val nmStatusExec: String?
)
