/*
 * Exception for a reading that conflicts with a previous value.
 */
package ru.valledex.lkkomu.tmk.domain.exception.payment

class AnomalyPreviousValueException(message: String?) : Exception(message)
