/*
 * Validation failure that carries a DataValidationExceptionType alongside its message.
 */
package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

open class DataValidationException(message: String, val type : DataValidationExceptionType) : Exception(message)
