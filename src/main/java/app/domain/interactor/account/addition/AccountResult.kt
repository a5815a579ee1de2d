package app.domain.interactor.account.addition

/**
 * The answer to adding an account. [isSuccess]: the account was found and waits for the answers to
 * its security questions, asked for the service [subscribeMessage]; otherwise [serviceMessage] is
 * the server's message to show. [idService] and [provider] are what the e-mail subscription of the
 * account needs.
 */
data class AccountResult(
    val isSuccess: Boolean,
    val subscribeMessage: String,
    val serviceMessage: String,
    val idService: String?,
    val provider: Int
)
