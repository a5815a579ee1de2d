package ru.valledex.lkkcomu.ui.base

/**
 * An [EventLiveData] whose result is an action: delivered once, not again after the view is
 * recreated.
 */
open class SingleLiveEvent<T> : EventLiveData<T>(ActionLiveData())
