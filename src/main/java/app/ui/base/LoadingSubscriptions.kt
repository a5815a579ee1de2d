package app.ui.base

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Runs the load; [loading] gets its progress, its error, and Unit once it completes. */
fun Completable.subscribeWithLoading(loading: EventLiveData<Unit>): Disposable = bindTo(loading)
