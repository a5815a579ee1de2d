package app.ui.base

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Binds the request's loading, result and error to [target]. */
fun <T> Single<T>.bindAsync(target: EventLiveData<T>): Disposable = bindTo(target)
