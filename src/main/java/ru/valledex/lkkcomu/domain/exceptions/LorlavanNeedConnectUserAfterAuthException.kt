/*
 * ApiException with no code or text, carrying only the loginLkk string.
 */
package ru.valledex.lkkcomu.domain.exceptions

class LorlavanNeedConnectUserAfterAuthException(val loginLkk: String) : ApiException()
