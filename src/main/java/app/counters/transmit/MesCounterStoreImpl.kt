/*
 * Implements MesCounterStore by handing current-counter storage, cancellation and file upload to
 * CounterApi. Checking correction requests reads the acting account's service id and fetches the
 * requests. It then saves the given counter's indication through CountersRepository before
 * emitting the fetched list unchanged. The save runs inside the flatMap and blocks until it is
 * done, so the list is emitted only after the save finishes.
 */
package app.counters.transmit

import app.auth.AccountRepository
import app.remote.api.counter.CounterApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class MesCounterStoreImpl(
        private val userAccountRepo: AccountRepository,
        private val counterCorrectRepo: CounterApi,
        private val countersRepo: CountersRepository) : MesCounterStore {


    override fun cancelCorrection(counterId: Long): Completable =
            counterCorrectRepo.deleteCounterCorrection(counterId)

    override fun getCounter(): MesCounter? = counterCorrectRepo.getCurrentCounter()

    override fun setCounter(counter: MesCounter?) {
        counterCorrectRepo.setCurrentCounter(counter)
    }

    override fun checkCorrectionRequest(
            params: CounterCorrectionParams,
            mesCounter: MesCounter?
    ): Single<List<CrmCheckCorrRequestEntity>> {

        // The service id is read when the method is called, not when the returned Single is
        // subscribed.
        val idService = userAccountRepo.accountToAct.idService
        return counterCorrectRepo
                .getCorrectionRequests(idService, params)
                .flatMap { entities -> afterCorrection(mesCounter, entities)
                }

    }

    override fun uploadFile(counterId: Long, file: File): Single<FileUploaded> =
            counterCorrectRepo.uploadCounterFile(counterId, file)


    // Saves the indication synchronously, then passes the correction requests on
    private fun afterCorrection(
            counter: MesCounter?,
            list: List<CrmCheckCorrRequestEntity>
    ): SingleSource<List<CrmCheckCorrRequestEntity>> {

        Completable
                .fromRunnable { saveCounterIndication(counter) }
                .blockingAwait()

        return Single.just(list)
    }

    // Errors while saving are ignored
    private fun saveCounterIndication(counter: MesCounter?) {
        // A null counter, for example when none was passed to checkCorrectionRequest, skips the
        // save entirely.
        if (counter == null) {
            return
        }
        // flatMapCompletable drops the result and onErrorResumeNext turns any failure into
        // completion, so a failed save never fails the correction check.
        countersRepo.saveMesIndication(counter)
                .flatMapCompletable { _ -> Completable.complete() }
                .onErrorResumeNext { _ -> Completable.complete() }
                .blockingAwait()
    }
}
