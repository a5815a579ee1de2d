package ru.valledex.lkkcomu.domain.exceptions

/**
 * Code and text come from the caller unchanged and may be null.
 */
class LorlavanNeedLogoutException(
        errorCode: String?,
        errorText: String?
) : ApiException(errorCode, errorText) {
    /** The text shown to the user before he is logged out. */
    val logoutMessage: String? get() = errorText
}
