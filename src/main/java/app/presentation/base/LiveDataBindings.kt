package app.presentation.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** [target] gets the progress, the result and the error of the request. */
fun <T : Any> Single<out T?>.bindToLiveData(target: EventLiveData<T>): Disposable =
    map { requireNotNull(it) }.bindTo(target)

/** [target] gets every value of the stream, its progress and its error. */
fun <T : Any> Observable<out T?>.bindToLiveData(target: EventLiveData<T>): Disposable =
    map { requireNotNull(it) }.bindTo(target)
