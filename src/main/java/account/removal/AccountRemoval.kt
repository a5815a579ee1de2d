/*
 * Contract for removing an account and for reloading the account list, both as Completables.
 */
package account.removal

import io.reactivex.Completable
import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface AccountRemoval {
    fun removeAccount(account: Account): Completable
    fun refreshAccounts(): Completable
}
