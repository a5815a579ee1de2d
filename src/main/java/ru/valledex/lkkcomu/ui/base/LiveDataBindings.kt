package ru.valledex.lkkcomu.ui.base

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Runs [single] and reports its states to [liveData]: loading while it runs, then its result or its
 * error.
 */
fun <T> observeSingle(single: Single<T>, liveData: EventLiveData<T>): Disposable =
    single.doOnSubscribe { liveData.emitLoading(true) }
        .subscribe(
            { liveData.emitLoading(false); liveData.emitValue(it) },
            { liveData.emitLoading(false); liveData.emitError(it) }
        )

/** Runs [completable] and reports its states to [liveData]; completion gives Unit as the result. */
fun observeCompletable(completable: Completable, liveData: EventLiveData<Unit>): Disposable =
    observeSingle(completable.toSingleDefault(Unit), liveData)

/**
 * Aliases of observeSingle and observeCompletable. Loading goes false before the result or the
 * error is emitted, so a screen that sees either already sees loading false.
 */
fun <T> singleToLiveData(single: Single<T>, liveData: EventLiveData<T>): Disposable =
    observeSingle(single, liveData)

fun completableToLiveData(completable: Completable, liveData: EventLiveData<Unit>): Disposable =
    observeCompletable(completable, liveData)

fun <T> Single<T>.bind(liveData: EventLiveData<T>): Disposable = observeSingle(this, liveData)

fun Completable.bindCompletable(liveData: EventLiveData<Unit>): Disposable =
    observeCompletable(this, liveData)
