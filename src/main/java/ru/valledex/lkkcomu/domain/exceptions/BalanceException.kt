package ru.valledex.lkkcomu.domain.exceptions

/**
 * Ошибки получения баланса.
 */
data class BalanceException(
        /** Код ошибки. */
        override val errorCode: String?,
        /** Текст ошибки. */
        override val errorText: String?) : ApiException(errorCode, errorText)
