package ru.valledex.lkkcomu.ui.base

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Runs the operation with its progress shown through [progress]: loading, then done or error. */
fun Completable.subscribeWithProgress(progress: EventLiveData<Unit>): Disposable = bindTo(progress)

/** Runs the operation into [target]: loading while it runs, then Unit or the error. */
fun Completable.subscribeInto(target: EventLiveData<Unit>): Disposable = bindTo(target)

/** Runs the request into [target]: loading while it runs, then its result or the error. */
fun <T> Single<T>.subscribeResultInto(target: EventLiveData<T>): Disposable = bindTo(target)
