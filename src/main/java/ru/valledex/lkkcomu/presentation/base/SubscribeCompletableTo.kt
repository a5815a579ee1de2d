package ru.valledex.lkkcomu.presentation.base

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Subscribes the completable and reports its loading, completion and error to [target]. */
fun <T> Completable.subscribeCompletableTo(target: EventLiveData<T>): Disposable = bindTo(target)
