/*
 * Removal passes the account's idService, converted to a string, straight to the removal use case.
 * Refresh fetches the accounts and discards the result, then sends a full profile update event and
 * sets the first-accounts-screen-launch flag.
 */
package account.removal

import app.account.interactor.AccountInteractor
import app.account.remove.RemoveAccountUseCase
import app.auth.AccountRepository
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import io.reactivex.Completable
import io.reactivex.CompletableSource
import ru.valledex.lkkcomu.model.pojo.`in`.Account

internal class AccountRemovalImpl(
    private val removeAccountUserCase: RemoveAccountUseCase,
    private val userAccountRepo: AccountRepository,
    private val accountInteractor: AccountInteractor,
    private val profileUpdatePipeline: ProfileUpdatePipeline) : AccountRemoval {
    private fun fetchAccountsCompletable(): CompletableSource = accountInteractor.getAccounts().ignoreElement()

    private fun updateProfileAndMarkLaunch() {
        with(profileUpdatePipeline) { sendEvent(UpdateEvent.FULL_UPDATE) }
        userAccountRepo.setFirstAccountsScreenLaunch(true)
    }

    override fun removeAccount(account: Account): Completable = removeAccountUserCase.removeAccount(account.idService.toString())

    /**
     * The fetch is built only on subscription. Both side effects run only after it completes, so a
     * failed fetch sends no update and leaves the flag untouched.
     */
    override fun refreshAccounts(): Completable = Completable.defer(::fetchAccountsCompletable).doOnComplete(::updateProfileAndMarkLaunch)
}
