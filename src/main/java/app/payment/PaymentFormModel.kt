/*
 * Groups the payment form's dependencies as public constructor properties and implements
 * PaymentFeature without adding any behaviour.
 */
package app.payment

import app.auth.AccountRepository
import app.remote.api.ContractMarker
import app.remote.api.QuestionMarker

class PaymentFormModel(
    val hintProvider: HintProvider,
    val paymentRepository: QuestionMarker,
    val userAccountRepo: AccountRepository,
    val paymentsPromoRepo: ContractMarker,
    val paymentRegisterValidationUseCase: PaymentValidation
) : PaymentFeature
