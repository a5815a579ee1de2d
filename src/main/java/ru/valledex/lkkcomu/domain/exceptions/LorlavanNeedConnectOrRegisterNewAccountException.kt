package ru.valledex.lkkcomu.domain.exceptions

/**
 * Code and text come from the server's refusal unchanged and may be null.
 */
class LorlavanNeedConnectOrRegisterNewAccountException(
        errorCode: String?,
        errorText: String?
) : ApiException(errorCode, errorText)
