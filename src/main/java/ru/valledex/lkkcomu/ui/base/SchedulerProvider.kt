/*
 * Names three schedulers; io(), ui() and computation() are short aliases returning the matching
 * property.
 */
package ru.valledex.lkkcomu.ui.base

import io.reactivex.Scheduler

interface SchedulerProvider {

    val computationScheduler: Scheduler
    val ioScheduler: Scheduler
    val mainScheduler: Scheduler

    fun io(): Scheduler = ioScheduler

    fun ui(): Scheduler = mainScheduler

    fun computation(): Scheduler = computationScheduler
}
