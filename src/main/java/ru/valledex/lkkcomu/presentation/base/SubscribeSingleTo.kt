package ru.valledex.lkkcomu.presentation.base

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.bindTo

/** Subscribes the single and reports its loading, result and error to [target]. */
fun <T> Single<T>.subscribeSingleTo(target: EventLiveData<T>): Disposable = bindTo(target)
