package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

/**
 * Ошибка валидации инпута с промокодом.
 */
class PromocodeInputValidationException : DataValidationException("", DataValidationExceptionType.PROMOCODE_INPUT)
