package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

/**
 * Ошибка пустого инпута с промокодом.
 */
class PromocodeInputEmptyException : DataValidationException("", DataValidationExceptionType.PROMOCODE_EMPTY)
