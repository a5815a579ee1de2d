/*
 * An entry holds either one InfoPayment or a list of them. PaymentDataImpl uses the list form for
 * entries sharing a composed key.
 */
package app.tmk.payment.redirect

import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment

sealed class PaymentItem {
    data class SinglePaymentItem(val element: InfoPayment): PaymentItem()
    data class MultiPaymentElement(val elements: List<InfoPayment>): PaymentItem()
}
