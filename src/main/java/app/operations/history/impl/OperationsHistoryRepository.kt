/*
 * Declares history access: getOperationsHistory yields OperationsHistory values as an Observable,
 * while the period, type-and-period and list-item-type queries return Completable, which signals
 * only completion or error and carries no data.
 */
package app.operations.history.impl

import account.history.HistoryType
import io.reactivex.Completable
import io.reactivex.Observable
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem
import ru.valledex.lkkomu.tmk.domain.entity.OperationsHistory

interface OperationsHistoryRepository {

    fun getOperationsHistory(): Observable<OperationsHistory>

    fun getHistoryByPeriod(
        startDate: String,
        endDate: String
    ): Completable

    fun getHistoryByTypeAndPeriod(
        historyType: HistoryType,
        startDate: String,
        endDate: String
    ): Completable

    fun getHistoryByType(
        historyType: HistoryTypeListItem
    ): Completable
}
