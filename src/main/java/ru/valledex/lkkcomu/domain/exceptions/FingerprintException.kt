/*
 * Exception that requires a non-null message.
 */
package ru.valledex.lkkcomu.domain.exceptions

class FingerprintException(message: String) : Exception(message)
