package app.ui.common

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** [target] gets the progress, the result and the error of the request. */
fun <T> Single<T>.bindSingleTo(target: EventLiveData<T>): Disposable = bindTo(target)

/** [target] gets the progress and the error of the work, and Unit once it completes. */
fun Completable.bindCompletableTo(target: EventLiveData<Unit>): Disposable = bindTo(target)

/** [target] gets the progress, the loaded data and the error. */
fun <T> Single<T>.bindStreamTo(target: EventLiveData<T>): Disposable = bindTo(target)
