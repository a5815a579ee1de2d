package ru.valledex.lkkcomu.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The states of one operation that a screen observes: [loading] while it runs, [error] once when it
 * fails (an action, not redelivered) and [data] with its result.
 */
open class EventLiveData<T>(
    private val dataLiveData: MutableLiveData<T> = MutableLiveData()
) {

    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = ActionLiveData<Throwable>()
    /**
     * Like error, each refresh request reaches an observer once.
     */
    private val refreshLiveData = ActionLiveData<Boolean>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val error: LiveData<Throwable> get() = errorLiveData
    val data: LiveData<T> get() = dataLiveData

    /** The result, under the names the screens read it by. */
    val success: LiveData<T> get() = dataLiveData
    val liveData: LiveData<T> get() = dataLiveData

    /** Set when the result should be loaded again (for instance when the source changed). */
    val refresh: LiveData<Boolean> get() = refreshLiveData

    var value: T?
        get() = dataLiveData.value
        set(value) {
            dataLiveData.value = value
        }

    /**
     * False both when loading was set false and when it was never set.
     */
    val isInProgress: Boolean get() = loadingLiveData.value == true

    fun loading(): LiveData<Boolean> = loading
    fun error(): LiveData<Throwable> = error
    fun success(): LiveData<T> = success

    /**
     * The set* methods must run on the main thread. The post* ones may run on any thread and
     * deliver later, and if several values are posted before delivery, only the last arrives.
     */
    fun setLoading(isLoading: Boolean) {
        loadingLiveData.value = isLoading
    }

    fun postLoading(isLoading: Boolean) = loadingLiveData.postValue(isLoading)

    fun setError(throwable: Throwable) {
        errorLiveData.value = throwable
    }

    fun postError(throwable: Throwable) = errorLiveData.postValue(throwable)

    fun setSuccess(result: T) {
        dataLiveData.value = result
    }

    fun postSuccess(result: T) = dataLiveData.postValue(result)

    fun postValue(result: T) = dataLiveData.postValue(result)

    fun postRefresh(refreshValue: Boolean = true) = refreshLiveData.postValue(refreshValue)

    /** Observes the result. */
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) = dataLiveData.observe(owner, observer)

    /**
     * Null results, such as the one clear() leaves, never reach onChanged.
     */
    fun observe(owner: LifecycleOwner, onChanged: (T) -> Unit) =
        dataLiveData.observe(owner, Observer { it?.let(onChanged) })

    /** Forgets the last result and stops the progress. */
    fun clear() {
        loadingLiveData.value = false
        // Observers of the plain observe(owner, observer) receive this null.
        dataLiveData.value = null
    }
}
