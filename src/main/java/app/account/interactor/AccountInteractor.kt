package app.account.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Фасад для работы со списком лицевых счетов.
 */
interface AccountInteractor {
    /**
     * Получение списка лицевых счетов.
     */
    fun getAccounts(): Single<List<Account>>

    /**
     * Установить ЛС, к которому произошел вход в приложение.
     */
    fun setAccountToAct(accountToAct: Account): Completable

    /**
     * Получение лицевого счета, к которому осуществлен вход
     */
    fun getAccountToAct(): Account?

    /**
     * Поток, в котором эмитятся обновленные данные по лицевому счету.
     */
    fun observeAccountUpdates(
        account: Account,
        onLoadingStart: () -> Unit
    ): Observable<Account>
}
