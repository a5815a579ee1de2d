/*
 * Published payment state: the pay addresses plus the ordered payment items.
 */
package app.tmk.payment.redirect

import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

data class PaymentData(
    val addresses: List<TmkPayAddress>,
    val data: List<PaymentItem>
)
