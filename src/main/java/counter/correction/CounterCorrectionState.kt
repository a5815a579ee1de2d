/*
 * Holds the state of a counter correction: the counter, up to five uploaded photos, and single-use
 * error events for four of them. Null means that no photo has been uploaded or that no error is
 * pending.
 */
package counter.correction

import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

data class CounterCorrectionState(
    val counter: MesCounter,
    val counterNumberPhoto: FileUploaded? = null,
    val counterNumberSealPhoto: FileUploaded? = null,
    val counterT1Photo: FileUploaded? = null,
    val counterT2Photo: FileUploaded? = null,
    val counterT3Photo: FileUploaded? = null,
    val counterNumberPhotoErrorEvent: Event<Unit>? = null,
    val counterT1PhotoErrorEvent: Event<Unit>? = null,
    val counterT2PhotoErrorEvent: Event<Unit>? = null,
    val counterT3PhotoErrorEvent: Event<Unit>? = null
)
