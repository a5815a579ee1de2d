/*
 * Exception whose only payload is an optional error text, which becomes its message.
 */
package ru.valledex.lkkcomu.domain.exceptions

class AccountException(errorText: String?) : Exception(errorText)
