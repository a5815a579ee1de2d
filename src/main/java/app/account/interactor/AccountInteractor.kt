package app.account.interactor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData

/**
 * Фасад для работы со списком лицевых счетов.
 */
interface AccountInteractor {
    /**
     * Получение списка лицевых счетов.
     */
    fun getAccounts(): Single<List<Account>>

    /**
     * Загрузить список лицевых счетов заново (после добавления счёта).
     */
    fun fetchAccounts(): Single<List<Account>>

    /**
     * Дождаться загрузки лицевого счёта с этим idService и установить его как текущий.
     */
    fun waitAndSetAccountToAct(idService: Int): Completable

    /**
     * Установить ЛС, к которому произошел вход в приложение.
     */
    fun setAccountToAct(accountToAct: Account): Completable

    /**
     * Получение лицевого счета, к которому осуществлен вход
     */
    fun getAccountToAct(): Account

    /**
     * Поток, в котором эмитятся обновленные данные по лицевому счету.
     */
    fun observeAccountUpdates(
        account: Account,
        onLoadingStart: () -> Unit
    ): Observable<Account>

    /**
     * Список лицевых счетов из кэша сейчас и при каждой его перезагрузке.
     */
    fun observeAccountsChanges(): Observable<List<Account>>

    /**
     * Загрузить список лицевых счетов заново (то же, что fetchAccounts).
     */
    fun loadAccounts(): Single<List<Account>>

    /**
     * Лицевой счёт с этим номером из загруженного списка.
     */
    fun getAccount(accountNumber: String): Single<Account>

    /**
     * Загрузить список заново и вернуть лицевой счёт с этим номером.
     */
    fun loadAccount(accountNumber: String): Single<Account>

    /**
     * Установить текущим лицевой счёт с этим номером.
     */
    fun setAccountToAct(accountNumber: String): Completable

    /**
     * Поток обновлённых данных лицевого счёта с этим номером (см. observeAccountUpdates).
     */
    fun updateAndGetAccountObservable(accountNumber: String, onLoadingStart: () -> Unit): Observable<Account>

    /**
     * Доступность передачи показаний и оплаты для поставщика.
     */
    fun loadIndicationAndPayAvail(kdProvider: Int): Single<IndicatorAndPayAvailData>

    /**
     * Поставщик, к которому относятся показанные лицевые счета (ALL, если их несколько).
     */
    fun setProvider(provider: Provider)

    fun getProvider(): Provider

    /**
     * Выйти из личного кабинета: закрыть сессию и забыть сохранённый вход.
     */
    fun logout(): Completable
}
