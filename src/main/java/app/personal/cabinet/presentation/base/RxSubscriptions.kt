package app.personal.cabinet.presentation.base

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Subscribes the source and reports its loading, result and error to [target]. */
fun <T> Single<T>.subscribeTo(target: EventLiveData<T>): Disposable = bindTo(target)

fun <T> Maybe<T>.subscribeTo(target: EventLiveData<T>): Disposable = bindTo(target)

fun <T> Observable<T>.subscribeTo(target: EventLiveData<T>): Disposable = bindTo(target)

/**
 * A Completable carries no value, so T only names the target's type.
 */
fun <T> Completable.subscribeTo(target: EventLiveData<T>): Disposable = bindTo(target)

/** The same in call form (own JVM names: they share the extensions' signatures). */
@JvmName("subscribeCompletableTo")
fun <T> subscribeTo(completable: Completable, target: EventLiveData<T>): Disposable = completable.bindTo(target)

/**
 * The existing JvmNames keep these apart from the extensions with the same JVM signature.
 */
@JvmName("subscribeSingleTo")
fun <T> subscribeTo(single: Single<T>, target: EventLiveData<T>): Disposable = single.bindTo(target)
