package ru.valledex.lkkcomu.presentation.base

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Every item of the stream becomes the data of [target]; loading and errors go there too. */
fun <T> Observable<T>.subscribeObservableTo(target: EventLiveData<T>): Disposable = bindTo(target)
