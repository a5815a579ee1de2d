package app.shared.core.features.stats

/**
 * What the MES readings history is asked for: the kind of meters and the period (yyyy-MM-dd).
 */
data class MesIndicationsRequestParams(
    val counterType: CounterType,
    val dateStart: String,
    val dateEnd: String
)
