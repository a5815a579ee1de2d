package app.tmk.accountinfo.load

import feature.tmk.accountinfo.model.TmkAccountInfo
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Загрузчик данных о контрактах tmk
 */
interface TmkInfoSource {
    /**
     * Загрузка данных
     */
    fun load(): Completable

    /**
     * Returns a Completable, unlike observeState; contract data itself comes from observeState.
     */
    fun observeContracts(): Completable

    /**
     * Подписка на состояние
     */
    fun observeState(): Observable<TmkAccountInfo>

}
