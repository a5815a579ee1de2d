package ru.valledex.lkkcomu.domain.exceptions

/**
 * The server gave no answer for a promo code.
 */
class PromocodeEmptyResponseException : Exception()
