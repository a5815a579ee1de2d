/*
 * Exposes a fixed sectionId value through the HintProvider type.
 */
package app.tmk.payment.redirect

import app.payment.HintProvider

class PaymentConstants: HintProvider {
    val sectionId = 133
}
