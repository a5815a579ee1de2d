package app.mobile.core.ui.base

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Runs the work and reports its progress and error to [target]; completion posts Unit. */
fun <T> Completable.subscribeWithError(target: EventLiveData<T>): Disposable = bindTo(target)

/** Reports the progress, the result and the error of the request to [target]. */
fun <T> Single<T>.subscribeWithResult(target: EventLiveData<T>): Disposable = bindTo(target)

/** Posts every value of the stream to [target], with its progress and error. */
fun <T> Observable<T>.subscribeWithValue(target: EventLiveData<T>): Disposable = bindTo(target)
