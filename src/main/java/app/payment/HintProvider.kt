/*
 * Empty hint contract that is injected into PaymentFormModel.
 */
package app.payment

interface HintProvider
