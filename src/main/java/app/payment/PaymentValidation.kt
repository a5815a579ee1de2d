/*
 * Empty payment validation contract, implemented by PaymentValidationImpl.
 */
package app.payment

interface PaymentValidation
