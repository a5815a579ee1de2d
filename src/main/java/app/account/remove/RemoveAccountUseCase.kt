/*
 * Deletes an account by service id under the current session, reporting only completion or
 * failure.
 */
package app.account.remove

import app.client.common.domain.SessionProvider
import app.core.rx.flatMapExampleSuccess
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService

class RemoveAccountUseCase(
    private val sessionProvider: SessionProvider,
    private val removeAccountService: RemoveAccountService
) {

    /**
     * The session is read when this method is called, not on subscription.
     */
    fun removeAccount(idService: String) = removeAccountService
        .deleteAccountByIdService(sessionProvider.getSession(), idService)
        .flatMapExampleSuccess()
        .ignoreElement()
}
