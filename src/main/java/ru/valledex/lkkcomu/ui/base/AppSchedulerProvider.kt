/*
 * Supplies the real RxJava schedulers: computation and io from Schedulers, and the Android main
 * thread. Each getter fetches its scheduler again on every read.
 */
package ru.valledex.lkkcomu.ui.base

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Default implementation.
class AppSchedulerProvider : SchedulerProvider {

    override val computationScheduler: Scheduler
        get() = Schedulers.computation()
    override val ioScheduler: Scheduler
        get() = Schedulers.io()
    override val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

}
