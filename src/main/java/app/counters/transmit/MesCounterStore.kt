/*
 * Holds the MES counter being corrected and exposes correction operations on it: cancelling,
 * checking requests and uploading a file by counter id.
 */
package app.counters.transmit

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface MesCounterStore {

    fun cancelCorrection(counterId: Long): Completable
    fun getCounter(): MesCounter?

    fun setCounter(counter: MesCounter?)

    /**
     * mesCounter may be null, and the implementation then skips saving its indication.
     */
    fun checkCorrectionRequest(
            params: CounterCorrectionParams,
            mesCounter: MesCounter?
    ): Single<List<CrmCheckCorrRequestEntity>>

    fun uploadFile(counterId: Long, file: File): Single<FileUploaded>

}
