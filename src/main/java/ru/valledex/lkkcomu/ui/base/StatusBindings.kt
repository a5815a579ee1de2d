package ru.valledex.lkkcomu.ui.base

import android.content.ComponentCallbacks
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.getKoin

/** Runs the work; [status] gets its progress, its error, and Unit once it completes. */
fun Completable.bindStatus(status: EventLiveData<Unit>): Disposable = bindTo(status)

/** Runs the request; [status] gets its progress, its result and its error. */
fun <T> Single<T>.bindStatus(status: EventLiveData<T>): Disposable = bindTo(status)

/** Runs the request; [liveData] gets its progress, its result and its error. */
fun <T> Single<T>.subscribeToLiveData(liveData: EventLiveData<T>): Disposable = bindTo(liveData)

/** The instance Koin holds for [clazz], e.g. a screen's presenter. */
fun <T : Any> ComponentCallbacks.resolve(clazz: Class<T>): T = getKoin().get(clazz.kotlin)
