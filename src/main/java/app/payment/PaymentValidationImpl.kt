/*
 * Implements PaymentValidation with an empty body and only holds the payment resources and the
 * phone and email rules.
 */
package app.payment

import app.remote.config.ResourceMarker
import app.validation.rules.EmailValidationRule
import app.validation.rules.PhoneValidationRule

class PaymentValidationImpl(
    val paymentResources: ResourceMarker,
    val phoneValidationRule: PhoneValidationRule,
    val emailValidationRule: EmailValidationRule
) : PaymentValidation {

}
