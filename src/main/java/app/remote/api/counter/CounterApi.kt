/*
 * Declares meter operations. A current counter is held synchronously: getCurrentCounter returns
 * what may be null, and setCurrentCounter accepts null. Correction requests, their deletion and
 * file uploads go through RxJava Single or Completable.
 */
package app.remote.api.counter

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CounterApi {
    fun getCurrentCounter(): MesCounter?
    fun setCurrentCounter(counter: MesCounter?)
    /**
     * Emits a MutableList, so callers may change the list they receive.
     */
    fun getCorrectionRequests(requestId: Int, params: CounterCorrectionParams): Single<MutableList<CrmCheckCorrRequestEntity>>
    fun deleteCounterCorrection(requestId: Long): Completable
    fun uploadCounterFile(dataSourceId: Long, file: File): Single<FileUploaded>
}
