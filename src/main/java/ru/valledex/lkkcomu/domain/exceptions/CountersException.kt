package ru.valledex.lkkcomu.domain.exceptions

/**
 * Ошибки получения счетчиков.
 */
data class CountersException(
        /** Код ошибки. */
        override val errorCode: String?,
        /** Текст ошибки. */
        override val errorText: String?) : ApiException(errorCode, errorText)
