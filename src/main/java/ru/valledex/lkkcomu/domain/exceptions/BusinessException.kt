/*
 * API error whose message property is overridden to return the given message directly.
 */
package ru.valledex.lkkcomu.domain.exceptions

class BusinessException(
        override val errorCode: String?,
        override val message: String?) : ApiException(errorCode.toString(), message)
