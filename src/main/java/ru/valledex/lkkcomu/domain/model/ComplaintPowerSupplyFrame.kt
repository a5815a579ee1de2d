package ru.valledex.lkkcomu.domain.model

/**
 * The page where a power-supply complaint is filed: result code, message and link.
 */
data class ComplaintPowerSupplyFrame(
    val kdResult: Int,
    val nmResult: String,
    val nmLink: String
)
