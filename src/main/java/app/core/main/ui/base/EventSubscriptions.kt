package app.core.main.ui.base

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Runs the work; [event] gets its progress, its error, and Unit once it completes. */
fun Completable.subscribeToEvent(event: EventLiveData<Unit>): Disposable = bindTo(event)
