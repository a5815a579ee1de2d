package ru.valledex.lkkcomu.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.valledex.lkkcomu.utils.Event

/**
 * Base ViewModel of the screens: holds the subscriptions the ViewModel starts and disposes them
 * when it is cleared.
 */
abstract class BaseViewModel2 : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /** A short message for the screen to show once. */
    val toastMessageEvent = MutableLiveData<Event<String>>()

    /** A failure for the screen to show once. */
    val errorEvent = MutableLiveData<Event<Throwable>>()

    /**
     * The subscription is disposed when the ViewModel is cleared.
     */
    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /** Keeps the subscription until the ViewModel is cleared. */
    protected fun Disposable.untilDestroy() {
        compositeDisposable.add(this)
    }

    /**
     * Same as untilDestroy: held until the ViewModel is cleared.
     */
    protected fun Disposable.disposeOnCleared() {
        compositeDisposable.add(this)
    }

    /** [addDisposable] in extension form (its own JVM name: both take one Disposable). */
    @JvmName("addDisposableExt")
    protected fun Disposable.addDisposable() {
        compositeDisposable.add(this)
    }

    override fun onCleared() {
        // Disposes every held subscription, so their callbacks stop once the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
