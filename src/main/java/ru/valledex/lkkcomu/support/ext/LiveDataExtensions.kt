package ru.valledex.lkkcomu.support.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The writable side of a LiveData a view model exposes read-only. */
fun <T> LiveData<T>.toMutableLiveData(): MutableLiveData<T> = this as MutableLiveData<T>
