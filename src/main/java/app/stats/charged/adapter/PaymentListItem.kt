package app.stats.charged.adapter

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/**
 * A row of a payments history: the payment's date, sum and state, and its further fields.
 */
data class PaymentListItem(
    val date: String,
    val sum: Float?,
    val status: String?,
    val fields: List<UiNodeMeta>
)
