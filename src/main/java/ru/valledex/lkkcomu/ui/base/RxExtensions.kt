/*
 * Each binder subscribes to an Rx source and sets loading to true when subscribed. It then sets
 * loading to false, followed by the value or the error; completion of a Maybe or an Observable
 * also turns loading off. The emit helpers use setValue on the main looper's thread and postValue
 * on others, because LiveData's setValue must run on the main thread. The bindTo and
 * bindToStatesBatch extensions all delegate to these binders, and the returned disposable is the
 * caller's to keep or dispose.
 */
package ru.valledex.lkkcomu.ui.base

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Binds Rx sources to the states of an [EventLiveData]: loading while subscribed, the result as
 * data, a failure as error. Values are set directly on the main thread and posted from others.
 */
object RxExtensions {

    fun <T> bindSingle(single: Single<T>, target: EventLiveData<T>): Disposable =
        single.doOnSubscribe { target.emitLoading(true) }
            .subscribe(
                { target.emitLoading(false); target.emitValue(it) },
                { target.emitLoading(false); target.emitError(it) }
            )

    /**
     * An empty Maybe only stops the loading, and the data keeps its last value.
     */
    fun <T> bindMaybe(maybe: Maybe<T>, target: EventLiveData<T>): Disposable =
        maybe.doOnSubscribe { target.emitLoading(true) }
            .subscribe(
                { target.emitLoading(false); target.emitValue(it) },
                { target.emitLoading(false); target.emitError(it) },
                { target.emitLoading(false) }
            )

    /**
     * A Completable has no value, so completion sets Unit as the data through the cast below.
     */
    fun <T> bindCompletable(completable: Completable, target: EventLiveData<T>): Disposable =
        completable.doOnSubscribe { target.emitLoading(true) }
            .subscribe(
                {
                    target.emitLoading(false)
                    @Suppress("UNCHECKED_CAST")
                    (target as EventLiveData<Any?>).emitValue(Unit)
                },
                { target.emitLoading(false); target.emitError(it) }
            )

    /**
     * Each item is mapped and set as data, and loading goes off at the first item. For three
     * items, loading goes true and is then set to false before each of the three values.
     */
    fun <T, R> bindObservable(observable: Observable<T>, target: EventLiveData<R>, map: (T) -> R): Disposable =
        observable.doOnSubscribe { target.emitLoading(true) }
            .subscribe(
                { target.emitLoading(false); target.emitValue(map(it)) },
                { target.emitLoading(false); target.emitError(it) },
                { target.emitLoading(false) }
            )

    /** Every item of the stream becomes the data of [target]. */
    fun <T> bindDisposable(observable: Observable<T>, target: EventLiveData<T>): Disposable =
        bindObservable(observable, target) { it }
}

/**
 * True only on the thread that runs the main looper.
 */
private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

internal fun <T> EventLiveData<T>.emitLoading(isLoading: Boolean) =
    if (isMainThread()) setLoading(isLoading) else postLoading(isLoading)

/**
 * Values posted from a background thread can merge, because postValue keeps only the latest value
 * not yet dispatched.
 */
internal fun <T> EventLiveData<T>.emitValue(value: T) =
    if (isMainThread()) setSuccess(value) else postSuccess(value)

internal fun <T> EventLiveData<T>.emitError(throwable: Throwable) =
    if (isMainThread()) setError(throwable) else postError(throwable)

fun <T> Single<T>.bindTo(target: EventLiveData<T>): Disposable = RxExtensions.bindSingle(this, target)

fun <T> Maybe<T>.bindTo(target: EventLiveData<T>): Disposable = RxExtensions.bindMaybe(this, target)

fun <T> Completable.bindTo(target: EventLiveData<T>): Disposable = RxExtensions.bindCompletable(this, target)

fun <T> Observable<T>.bindTo(target: EventLiveData<T>): Disposable = RxExtensions.bindDisposable(this, target)

fun <T> Single<T>.bindToStatesBatch(target: EventLiveData<T>): Disposable = bindTo(target)

fun <T> Maybe<T>.bindToStatesBatch(target: EventLiveData<T>): Disposable = bindTo(target)

fun <T> Completable.bindToStatesBatch(target: EventLiveData<T>): Disposable = bindTo(target)

fun <T> Observable<T>.bindToStatesBatch(target: EventLiveData<T>): Disposable = bindTo(target)
