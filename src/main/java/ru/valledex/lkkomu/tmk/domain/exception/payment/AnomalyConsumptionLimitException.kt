/*
 * Exception for a reading that breaks a consumption limit.
 */
package ru.valledex.lkkomu.tmk.domain.exception.payment

class AnomalyConsumptionLimitException(message: String?) : Exception(message)
