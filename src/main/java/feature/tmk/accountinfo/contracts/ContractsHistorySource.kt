package feature.tmk.accountinfo.contracts

import io.reactivex.Completable
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

/**
 * Сущность, выполняющая загрузки истории и передающая состояние экрана счета
 */
interface ContractsHistorySource {

    /**
     * Наблюдается состояние контрактов
     */
    fun observeUiNodesMeta(): Observable<List<List<UiNodeMeta>>>

    /**
     * Загрузить историю
     */
    fun loadHistory(dateFrom: String, dateTill: String): Completable

    /**
     * Загрузка истории контракта
     */
    fun loadContractHistory(
        data: ContractsData,
        dateFrom: String, dateTill: String
    ): Completable
}
