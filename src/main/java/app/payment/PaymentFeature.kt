package app.payment

/**
 * Инкапсулирует взаимодействие с платежом
 */
interface PaymentFeature
