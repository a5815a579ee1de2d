package ru.valledex.lkkcomu.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off actions (a navigation, a dialog, an error): each value set or posted reaches
 * the observers once, and is not delivered again when a view is recreated.
 */
open class ActionLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // All wrapped observers share one pending flag, so only the first to see a value receives
        // it.
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        })
    }

    override fun setValue(value: T?) {
        // postValue ends in setValue on the main thread, so posted values are marked too.
        pending.set(true)
        super.setValue(value)
    }
}
