package counter.correction

import androidx.lifecycle.MutableLiveData
import app.counters.transmit.MesCounterStore
import app.navigation.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo
import ru.valledex.lkkcomu.utils.Event

/**
 * The request to correct the readings of the counter the store holds (the one whose readings were
 * just sent): the right values of its tariff zones, photos of its number, seal and each value
 * (uploaded one by one, removable again), the seal number and a note. The number photo and one
 * photo per tariff zone are required; the request goes out as CrmCheckCorrRequest.
 */
class LimitViewModel(
    private val router: Router,
    private val store: MesCounterStore
) : BaseViewModel2() {

    /** The photos of a request, in the order the request's documents are sent (their doc type). */
    enum class Photo(val docType: Long) { NUMBER(1), SEAL(2), T1(3), T2(4), T3(5) }

    /** The form; not set when the store holds no counter. */
    val state = MutableLiveData<CounterCorrectionState>()

    /** An upload or removal of a photo. */
    val photoEvent = EventLiveData<Unit>()

    /** The sent request: the server's answer text. */
    val sendEvent = EventLiveData<String>()

    /**
     * Read once at creation: a counter put in the store later isn't picked up.
     */
    init {
        store.getCounter()?.let { state.value = CounterCorrectionState(it) }
    }

    fun attachPhoto(photo: Photo, file: File) {
        // The upload's answer is applied to the form as it is then, not as it was at the call, so
        // other changes made meanwhile stay.
        store.uploadFile(photo.docType, file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { uploaded -> state.value = state.value?.with(photo, uploaded) }
            .map { Unit }
            .bindTo(photoEvent)
            .addDisposable()
    }

    fun removePhoto(photo: Photo) {
        // Nothing to remove when the photo isn't there.
        val uploaded = state.value?.photo(photo) ?: return
        // The photo leaves the form only after the server drops it; on failure it stays.
        store.cancelCorrection(uploaded.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { state.value = state.value?.with(photo, null) }
            .bindTo(photoEvent)
            .addDisposable()
    }

    /**
     * Sends the request; a missing required photo is marked on the form instead, and nothing is
     * sent.
     */
    fun send(t1: String?, t2: String?, t3: String?, sealNumber: String?, notation: String?) {
        val form = state.value ?: return
        // Zone photos count only up to the counter's zones: a 1-zone counter needs the number and
        // T1 photos, a 3-zone one also T2 and T3.
        val zones = form.counter.inputCount
        val checked = form.copy(
            counterNumberPhotoErrorEvent = if (form.counterNumberPhoto == null) Event(Unit) else null,
            counterT1PhotoErrorEvent = if (form.counterT1Photo == null) Event(Unit) else null,
            counterT2PhotoErrorEvent = if (zones >= 2 && form.counterT2Photo == null) Event(Unit) else null,
            counterT3PhotoErrorEvent = if (zones >= 3 && form.counterT3Photo == null) Event(Unit) else null
        )
        // Set before the check, so new errors show and errors now fixed clear.
        state.value = checked
        if (checked.hasErrors()) return
        // Blank zone values go as null; the seal photo is optional and may be null. The seal
        // number and note go as given.
        val params = CounterCorrectionParams(
            counterT1Value = t1?.takeIf { it.isNotBlank() },
            counterT2value = t2?.takeIf { it.isNotBlank() },
            counterT3Value = t3?.takeIf { it.isNotBlank() },
            counterT1FileUploaded = form.counterT1Photo,
            counterT2FileUploaded = form.counterT2Photo,
            counterT3FileUploaded = form.counterT3Photo,
            counterNumberFileUploaded = form.counterNumberPhoto,
            counterSealFileUploaded = form.counterNumberSealPhoto,
            counterSealNumber = sealNumber,
            notation = notation
        )
        // The answer text is the first result's nmResult, empty when there is none.
        store.checkCorrectionRequest(params, form.counter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { requests -> requests.firstOrNull()?.nmResult.orEmpty() }
            .bindTo(sendEvent)
            .addDisposable()
    }

    /** Leaves the form (after the request was sent). */
    fun close() {
        router.exit()
    }

    /**
     * Any error event set means a required photo is missing.
     */
    private fun CounterCorrectionState.hasErrors() =
        counterNumberPhotoErrorEvent != null || counterT1PhotoErrorEvent != null ||
            counterT2PhotoErrorEvent != null || counterT3PhotoErrorEvent != null

    private fun CounterCorrectionState.photo(photo: Photo): FileUploaded? = when (photo) {
        Photo.NUMBER -> counterNumberPhoto
        Photo.SEAL -> counterNumberSealPhoto
        Photo.T1 -> counterT1Photo
        Photo.T2 -> counterT2Photo
        Photo.T3 -> counterT3Photo
    }

    /** The form with [uploaded] as the given photo; attaching a photo clears its error. */
    private fun CounterCorrectionState.with(photo: Photo, uploaded: FileUploaded?) = when (photo) {
        Photo.NUMBER -> copy(counterNumberPhoto = uploaded, counterNumberPhotoErrorEvent = null)
        Photo.SEAL -> copy(counterNumberSealPhoto = uploaded)
        Photo.T1 -> copy(counterT1Photo = uploaded, counterT1PhotoErrorEvent = null)
        Photo.T2 -> copy(counterT2Photo = uploaded, counterT2PhotoErrorEvent = null)
        Photo.T3 -> copy(counterT3Photo = uploaded, counterT3PhotoErrorEvent = null)
    }

    /** The photo of [photo] on this form, for the screen. */
    fun photoOf(form: CounterCorrectionState, photo: Photo): FileUploaded? = form.photo(photo)
}
