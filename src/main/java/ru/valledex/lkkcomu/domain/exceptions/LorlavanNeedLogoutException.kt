package ru.valledex.lkkcomu.domain.exceptions

/**
 * Code and text come from the caller unchanged and may be null.
 */
class LorlavanNeedLogoutException(
        errorCode: String?,
        errorText: String?
) : ApiException(errorCode, errorText)
