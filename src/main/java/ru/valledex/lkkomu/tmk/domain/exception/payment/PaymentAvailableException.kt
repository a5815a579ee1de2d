/*
 * Exception raised when payment is not available, with its message.
 */
package ru.valledex.lkkomu.tmk.domain.exception.payment

class PaymentAvailableException(override val message: String?) : Exception(message)
