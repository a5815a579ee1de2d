package ru.valledex.lkkcomu.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import ru.valledex.lkkcomu.utils.Event

/**
 * Базовая ViewModel
 */
abstract class BaseViewModel(
    app: Application
) : AndroidViewModel(app) {

    protected val disposables = CompositeDisposable()

    /**
     * Событие об исключении, занятом ViewModel
     */
    val errorEvents = MutableLiveData<Event<Throwable>>()

    /**
     * Событие с любым сообщением (например, строка "Начат процесс загрузки файлов")
     */
    val messageEvents = MutableLiveData<Event<String>>()

    override fun onCleared() {
        // clear() disposes every subscription but leaves the container usable, which is harmless
        // once the ViewModel is gone.
        disposables.clear()
    }

    /**
     * Добавляет диспоуз в список
     */
    protected fun Disposable.addDisposable() {
        disposables += this
    }

    /**
     * Keeps the subscription until the ViewModel is cleared.
     */
    protected fun Disposable.untilDestroy() {
        disposables += this
    }
}
