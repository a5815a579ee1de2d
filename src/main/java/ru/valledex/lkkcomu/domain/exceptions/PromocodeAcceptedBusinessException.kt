package ru.valledex.lkkcomu.domain.exceptions

/**
 * Промокод уже был введен и принят ранее.
 */
class PromocodeAcceptedBusinessException(errorCode: String, errorText: String)
    : ApiException(errorCode, errorText)
