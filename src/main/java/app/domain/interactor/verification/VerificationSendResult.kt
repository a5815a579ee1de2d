package app.domain.interactor.verification

/**
 * The answer to a sent confirmation code: the server's message to show.
 */
data class VerificationSendResult(val code: String)
